package completeprofile;

import com.telteto.cyclearound.screen.profile.complete.CompleteProfileFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface CompleteProfileInjector {
  void injectCompleteProfileFragment(CompleteProfileFragment fragment);
}
