package bookingdetail;

import com.telteto.cyclearound.screen.booking.detail.BookingDetailFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface BookingDetailInjector {
  void injectBookingDetailFragment(BookingDetailFragment fragment);
}
