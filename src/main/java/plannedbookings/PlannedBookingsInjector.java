package plannedbookings;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface PlannedBookingsInjector {
  void injectPlannedBookingsFragment();
}
