package state

import app.common.result.AppError

data class ErrorState(val errorType: AppError? = null) : State() {
    /**
     * Prints "Error(...)" instead of the generated "ErrorState(...)"; errorType may be null.
     */
    override fun toString(): String = "Error(errorType=$errorType)"
}
