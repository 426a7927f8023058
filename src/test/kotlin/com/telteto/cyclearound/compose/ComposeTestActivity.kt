/*
 * Returns a JUnit rule that registers ComponentActivity with Robolectric's package manager and
 * gives it a MAIN/LAUNCHER filter before the wrapped test runs, so createComposeRule can launch
 * it. It has to wrap the compose rule, hence order 0 where it is used.
 */
package com.telteto.cyclearound.compose

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/** The test activity of ui-test-manifest, which the app's manifest does not hold: registered before createComposeRule starts it. */
fun composeTestActivity() = TestRule { base, _ ->
    object : Statement() {
        override fun evaluate() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            val activity = ComponentName(app, ComponentActivity::class.java)
            // Added only if not already present, so a manifest that does declare it is left as is.
            shadowOf(app.packageManager).addActivityIfNotPresent(activity)
            shadowOf(app.packageManager).addIntentFilterForActivity(
                activity, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
            )
            base.evaluate()
        }
    }
}
