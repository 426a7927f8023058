package manuallock;

import com.telteto.cyclearound.screen.ringlock.manuallock.ManualLockFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface ManualLockInjector {
  void injectManualLockFragment(ManualLockFragment fragment);
}
