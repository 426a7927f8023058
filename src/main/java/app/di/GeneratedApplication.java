/*
 * Supplies the app-wide dependency component and injects the application at startup: Hilt's
 * ApplicationComponentManager builds the AppComponent lazily from the supplier below, and onCreate
 * fetches it and injects before the platform's own onCreate runs.
 */
package app.di;

import android.app.Application;

import com.telteto.cyclearound.CycleApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base class of the application that creates the component and injects the application once.
 */
public abstract class GeneratedApplication extends Application implements GeneratedComponentManager<Object> {

  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return new AppComponent(GeneratedApplication.this);
            }
          });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    // The flag keeps injection to a single run even if onCreate is entered again on the same
    // instance.
    if (!injected) {
      injected = true;
      ActivityEntryPoint entryPoint = (ActivityEntryPoint) generatedComponent();
      CycleApplication application = (CycleApplication) this;
      entryPoint.inject();
    }
    super.onCreate();
  }
}
