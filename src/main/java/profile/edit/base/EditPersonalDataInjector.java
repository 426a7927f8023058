package profile.edit.base;

/**
 * Injects an {@link EditPersonalDataFragmentBase}; obtained from the fragment's generated component.
 */
public interface EditPersonalDataInjector {
  /**
   * Called at most once per fragment, from whichever onAttach overload runs first.
   */
  void injectEditPersonalDataFragment();
}
