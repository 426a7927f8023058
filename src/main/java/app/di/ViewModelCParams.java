package app.di;

/**
 * Carries the app and retained components a view-model component is built from.
 */
public final class ViewModelCParams {
  public final AppComponent singletonC;

  public final ActivityRetainedCImpl activityRetainedC;

  public ViewModelCParams(
      AppComponent singletonC,
      ActivityRetainedCImpl activityRetainedC) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
  }
}
