package reportproblem;

import com.telteto.cyclearound.screen.reportproblem.ReportProblemFragment;

/**
 * The fragment component implements this; the base fragment injects the screen through it.
 */
public interface ReportProblemInjector {
  void injectReportProblemFragment(ReportProblemFragment fragment);
}
