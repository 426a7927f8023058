package booking.content.base;

/**
 * Injects a {@link BookingContentFragmentBase}; obtained from the fragment's generated component.
 */
public interface BookingContentInjector {
  /**
   * Called at most once per fragment, from whichever onAttach overload runs first.
   */
  void injectBookingContentFragment();
}
