package app.report

/**
 * One-shot events of the report-problem screen.
 */
sealed class ReportProblemEvent
