package app.di;

import android.app.Application;

import com.telteto.cyclearound.CycleApplication;

/**
 * Base class of the application that creates the component and injects the application once.
 */
public abstract class GeneratedApplication extends Application implements yg.b_2 {

  public final dagger.hilt.android.internal.managers.d_2 componentManager =
      new dagger.hilt.android.internal.managers.d_2(
          new dagger.hilt.android.internal.managers.e() {

          });

  @Override
  public final Object a() {
    return componentManager.a();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    // The flag keeps injection to a single run even if onCreate() is called again. Injection
    // happens before super.onCreate().
    if (!injected) {
      injected = true;
      ActivityEntryPoint entryPoint = (ActivityEntryPoint) a();
      CycleApplication application = (CycleApplication) this;
      entryPoint.inject();
    }
    super.onCreate();
  }
}
