package confirmchoice;

import com.telteto.cyclearound.screen.booking.confirmchoice.ConfirmChoiceBookingFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface ConfirmChoiceBookingInjector {
  void injectConfirmChoiceBookingFragment(ConfirmChoiceBookingFragment fragment);
}
