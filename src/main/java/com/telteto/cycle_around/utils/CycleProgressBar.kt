/*
 * A progress bar that starts hidden and, when the observed lifecycle pauses or enableTouchInput is
 * called, clears the activity window's not-touchable flag and calls hide(), so touches are not
 * left blocked.
 */
package com.telteto.cycle_around.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import core.ui.view.extensions.hide

class CycleProgressBar(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        ProgressBar(context, attrs, defStyleAttr), LifecycleObserver {

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, android.R.attr.progressBarStyle)

    init {
        visibility = View.GONE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun enableTouchInpurAndHideProgress() {
        enableTouchInput()
    }

    /**
     * Returns null when the context is not a FragmentActivity, so the window flag is then left
     * untouched.
     */
    private fun findActivityWindow(): Window? = (context as? FragmentActivity)?.window

    fun enableTouchInput() {
        findActivityWindow()?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        hide()
    }

}
