/*
 * Runs a given Kotlin lambda whenever an Android view is clicked.
 */
package com.telteto.cyclearound.compose.athom

import android.view.View

class FunctionClickListener(val onClickAction: () -> Unit) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        onClickAction.invoke()
    }
}
