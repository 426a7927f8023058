/*
 * Singleton ReportProblemEvent case that holds no state at all.
 */
package app.report

internal object Loading: ReportProblemEvent()
