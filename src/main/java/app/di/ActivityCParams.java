package app.di;

/**
 * Holds the app and retained components passed to the view-model builder.
 */
public final class ActivityCParams implements builder.ViewModelBuilder {
  public final AppComponent singletonC;

  public final ActivityRetainedCImpl activityRetainedC;

  public ActivityCParams(
      AppComponent singletonC,
      ActivityRetainedCImpl activityRetainedC) {
    this.singletonC = singletonC;
    this.activityRetainedC = activityRetainedC;
  }
}
