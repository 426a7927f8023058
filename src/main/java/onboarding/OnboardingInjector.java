package onboarding;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface OnboardingInjector {
  void injectOnboardingFragment();
}
