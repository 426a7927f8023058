package app.report

/**
 * One-shot events of the report-problem screen.
 */
internal sealed class ReportProblemEvent
