package terminatethankyou;

import com.telteto.cyclearound.screen.terminatebooking.thankyoupage.TerminateThankYouPageFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface TerminateThankYouPageInjector {
  void injectTerminateThankYouPageFragment(TerminateThankYouPageFragment fragment);
}
