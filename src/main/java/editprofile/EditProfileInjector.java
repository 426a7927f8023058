package editprofile;

import com.telteto.cyclearound.screen.profile.edit.EditProfileFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface EditProfileInjector {
  void injectEditProfileFragment(EditProfileFragment fragment);
}
