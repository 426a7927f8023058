package app.di;

/**
 * Carries only the app component.
 */
public final class ServiceCParams {
  public final AppComponent singletonC;

  public ServiceCParams(AppComponent singletonC) {
    this.singletonC = singletonC;
  }
}
