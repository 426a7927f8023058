package app.di;

/**
 * Entry point through which the application injects itself once, from onCreate().
 */
public interface ActivityEntryPoint {
  void inject();
}
