package endbooking;

import com.telteto.cyclearound.screen.ringlock.endbooking.EndBookingFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface EndBookingInjector {
  void injectEndBookingFragment(EndBookingFragment fragment);
}
