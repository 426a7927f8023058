/*
 * Stateless singleton case of ReportProblemEvent, with no fields.
 */
package app.report

internal object Dismissed: ReportProblemEvent()
