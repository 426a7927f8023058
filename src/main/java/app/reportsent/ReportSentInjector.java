package app.reportsent;

import com.telteto.cyclearound.screen.reportproblem.reportsent.ReportSentFragment;

/**
 * The object generatedComponent() returns must implement this, or attaching throws ClassCastException.
 */
public interface ReportSentInjector {

    void inject(ReportSentFragment fragment);
}
