/*
 * Declares a singleton AppError with no state, matched by identity.
 */
package app.permission

import app.common.result.AppError

object NoOpResult : AppError()
