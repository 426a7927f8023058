/*
 * Holds a starting count of zero and a 25,000 ms timeout.
 */
package app.config

import java.util.concurrent.TimeUnit

object TimingConstants {

    const val initialCount = 0

    val timeoutMillis = TimeUnit.SECONDS.toMillis(25)

}
