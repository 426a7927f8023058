package state

import app.common.result.AppError

data class ErrorState(val errorType: AppError) : State() {
    /**
     * Prints "Error(...)" instead of the generated "ErrorState(...)".
     */
    override fun toString(): String = "Error(errorType=$errorType)"
}
