package reassignedbike;

import com.telteto.cyclearound.screen.reportproblem.reassignedbike.ReassignedBikeFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface ReassignedBikeInjector {
  void injectReassignedBikeFragment(ReassignedBikeFragment fragment);
}
