package parkbike;

import com.telteto.cyclearound.screen.ringlock.parkbike.ParkBikeFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface ParkBikeInjector {
  void injectParkBikeFragment(ParkBikeFragment fragment);
}
