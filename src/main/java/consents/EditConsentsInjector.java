package consents;

import com.telteto.cyclearound.screen.profile.edit.consents.EditConsentsFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface EditConsentsInjector {
  void injectEditConsentsFragment(EditConsentsFragment fragment);
}
