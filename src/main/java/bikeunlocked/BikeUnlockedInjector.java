package bikeunlocked;

import com.telteto.cyclearound.screen.ringlock.bikeunlocked.BikeUnlockedFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface BikeUnlockedInjector {
  void injectBikeUnlockedFragment(BikeUnlockedFragment fragment);
}
