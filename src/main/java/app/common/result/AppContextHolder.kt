/*
 * Keeps an Android Context in one read-only property so it can be handed around.
 */
package app.common.result

import android.content.Context

class AppContextHolder(val context: Context)
