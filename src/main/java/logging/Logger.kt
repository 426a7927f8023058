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
     * Writes the throwable at error level, whatever the level setting.
     */
    fun e(throwable: Throwable?) {
        Log.e("LockSDK", throwable?.message, throwable)
    }

}
