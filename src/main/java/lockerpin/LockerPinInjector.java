package lockerpin;

import com.telteto.cyclearound.screen.pin.LockerPinFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface LockerPinInjector {
  void injectLockerPinFragment(LockerPinFragment fragment);
}
