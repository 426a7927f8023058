package notfound;

import com.telteto.cyclearound.screen.ringlock.notfound.RingLockNotFoundFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface RingLockNotFoundInjector {
  void injectRingLockNotFoundFragment(RingLockNotFoundFragment fragment);
}
