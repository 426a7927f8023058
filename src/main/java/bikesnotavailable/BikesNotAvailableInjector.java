package bikesnotavailable;

import com.telteto.cyclearound.screen.reportproblem.bikesnotavailable.BikesNotAvailableFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface BikesNotAvailableInjector {
  void injectBikesNotAvailableFragment(BikesNotAvailableFragment fragment);
}
