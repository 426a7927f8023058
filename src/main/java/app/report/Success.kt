/*
 * Payload-free object case of the ReportProblemEvent hierarchy.
 */
package app.report

internal object Success: ReportProblemEvent()
