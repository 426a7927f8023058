package language;

import com.telteto.cyclearound.screen.profile.edit.language.ChangeLanguageFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface ChangeLanguageInjector {
  void injectChangeLanguageFragment(ChangeLanguageFragment fragment);
}
