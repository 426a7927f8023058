package home;

import com.telteto.cyclearound.screen.home.HomeFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface HomeInjector {
  void injectHomeFragment(HomeFragment fragment);
}
