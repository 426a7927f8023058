package startbooking;

import com.telteto.cyclearound.screen.ringlock.startbooking.StartBookingFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface StartBookingInjector {
  void injectStartBookingFragment(StartBookingFragment fragment);
}
