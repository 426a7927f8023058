/*
 * ReportProblemEvent case carrying an optional AppError, which defaults to null.
 */
package app.report

import app.common.result.AppError

internal data class Error(
  val errorType: AppError? = null,
) : ReportProblemEvent()
