package unlockbike;

import com.telteto.cyclearound.screen.ringlock.unlockbike.BikeUnlockingFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface BikeUnlockingInjector {
  void injectBikeUnlockingFragment(BikeUnlockingFragment fragment);
}
