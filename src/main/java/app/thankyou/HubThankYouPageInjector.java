/*
 * Cast target for the fragment component; its injection method takes no fragment.
 */
package app.thankyou;

public interface HubThankYouPageInjector {
    void injectHubThankYouPageFragment();
}
