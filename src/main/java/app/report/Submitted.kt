/*
 * Singleton ReportProblemEvent case without any payload.
 */
package app.report

internal object Submitted: ReportProblemEvent()
