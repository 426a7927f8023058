/*
 * Holds the log level Logger checks; the default ERRORS keeps verbose() silent.
 */
package logging

class LogSettings {

    var level: com.telteto.axasdk.common.LogLevel = com.telteto.axasdk.common.LogLevel.ERRORS

}
