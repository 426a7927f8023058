/*
 * API failure with a code and message; toString prints both under a BadRequest label.
 */
package app.common.result

data class BadRequestFailure(val code: String, val message: String) : ApiFailure() {
    override fun toString(): String = "BadRequest(code=$code, message=$message)"
}
