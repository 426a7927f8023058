/*
 * Renders CycleTimePickerDialog alone, with its time and interactivity held in test state. A "+"
 * or "-" press reports the new time through onTimeSelected, which writes the state, and the dialog
 * recomposes with it as shownTime. The test checks stepping across midnight, the tap that opens
 * the picker, and that both stop when it is not interactive.
 */
package com.telteto.cyclearound.compose.organism

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.telteto.cyclearound.R
import com.telteto.cyclearound.compose.composeTestActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The booking screen's time field: "-"/"+" move the time by 30 minutes across midnight, a tap on
 * the time opens the picker, and nothing reacts while it is not interactive.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class, sdk = [35])
class CycleTimePickerDialogTest {
    /**
     * Order 0 wraps the compose rule at order 1, so the activity is registered before that rule
     * launches it.
     */
    @get:Rule(order = 0)
    val testActivity = composeTestActivity()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun stepsHalfHoursAndOpensPicker() {
        // 23:45 makes "+" cross midnight (23:45 + 30 min = 00:15), and two "-" go back across it
        // (00:15 to 23:45 to 23:15).
        val time = mutableStateOf("23:45")
        val interactive = mutableStateOf(true)
        var opened = 0
        // The string id passed as containerColor is the text the test then expects on screen.
        compose.setContent {
            CycleTimePickerDialog(
                shownTime = time.value,
                onTimeSelected = { time.value = it },
                containerColor = R.string.reservation_start,
                isInteractive = interactive.value,
                onClick = { opened++ }
            )
        }
        val label = ApplicationProvider.getApplicationContext<Application>().getString(R.string.reservation_start)
        compose.onNodeWithText(label).assertIsDisplayed()

        compose.onNodeWithText("+").performClick()
        compose.waitForIdle()
        assertEquals("00:15", time.value)
        compose.onNodeWithText("-").performClick()
        compose.onNodeWithText("-").performClick()
        compose.waitForIdle()
        assertEquals("23:15", time.value)
        // A tap on the shown time calls onClick once and leaves the time unchanged.
        compose.onNodeWithText("23:15").performClick()
        assertEquals(1, opened)

        // With interactivity off, neither "+" nor a tap on the time may change the time or the
        // open count.
        interactive.value = false
        compose.waitForIdle()
        compose.onNodeWithText("+").performClick()
        compose.onNodeWithText("23:15").performClick()
        compose.waitForIdle()
        assertEquals("23:15", time.value)
        assertEquals(1, opened)
    }
}
