/*
 * Cast target for the fragment component, used to inject BookingThankYouPageFragment once on
 * attach.
 */
package app.thankyou;

import com.telteto.cyclearound.screen.booking.thankyoupage.BookingThankYouPageFragment;

public interface BookingThankYouPageInjector {
    void injectBookingThankYouPage(BookingThankYouPageFragment bookingThankYouPageFragment);
}
