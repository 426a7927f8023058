package endbooking;

import com.telteto.cyclearound.screen.ringlock.endbooking.EndBookingChooseFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface EndBookingChooseInjector {
  void injectEndBookingChooseFragment(EndBookingChooseFragment fragment);
}
