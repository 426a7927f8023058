/*
 * Data-free singleton case of the ReportProblemEvent hierarchy.
 */
package app.report

internal object Idle: ReportProblemEvent()
