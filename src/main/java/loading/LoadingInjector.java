package loading;

import com.telteto.cyclearound.screen.ringlock.loading.LoadingFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface LoadingInjector {
  void injectLoadingFragment(LoadingFragment fragment);
}
