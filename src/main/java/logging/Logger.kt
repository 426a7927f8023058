package logging

import android.util.Log

object Logger {

    val settings = LogSettings()

    /**
     * Writes only when the level is exactly VERBOSE; every other level drops the message.
     */
    fun verbose(message: String) {
        if (settings.level == com.telteto.axasdk.common.LogLevel.VERBOSE) {
            Log.v("LockSDK", message)
        }
    }

    /**
     * The app's own debug lines, whatever the level setting.
     */
    fun log(message: String?) {
        Log.d("LockSDK", message.orEmpty())
    }

    /**
     * Writes the throwable at error level, whatever the level setting.
     */
    fun e(throwable: Throwable?) {
        Log.e("LockSDK", throwable?.message, throwable)
    }

    /**
     * Notes a status log that reached the backend.
     */
    fun onLogSent(payload: String) = verbose("Log sent: $payload")
}
