package profiledetail;

import com.telteto.cyclearound.screen.profile.detail.DetailProfileFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface DetailProfileInjector {
  void injectDetailProfileFragment(DetailProfileFragment fragment);
}
