/*
 * Wraps a value with a mutable handled flag that stays false until someone sets it.
 */
package app.common.result

class Event<out T>(val value: T) {
    var hasBeenHandled = false
}
