/*
 * Stateless singleton case of ReportProblemEvent that carries no data.
 */
package app.report

internal object Cancelled: ReportProblemEvent()
