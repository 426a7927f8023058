package terminatebooking;

import com.telteto.cyclearound.screen.terminatebooking.TerminateBookingFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface TerminateBookingInjector {
  void injectTerminateBookingFragment(TerminateBookingFragment fragment);
}
