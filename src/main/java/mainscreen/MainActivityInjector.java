package mainscreen;

import com.telteto.cyclearound.screen.MainActivity;

/**
 * The activity component implements this; BaseActivity casts to it to inject MainActivity.
 */
public interface MainActivityInjector {
  void injectMainActivity(MainActivity mainActivity);
}
