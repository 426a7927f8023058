/*
 * A three-tab bottom sheet (navigate, discover, inspire) with an action button, built by inflating
 * bottom_sheet_dialog_layout into this LinearLayout. Clicking a tab stores it in selectedTab,
 * resets all three items, highlights the chosen one, moves the indicator line under it, updates
 * the description and button text, and tells the listener. The action button reports whichever tab
 * is stored. Views must be bound before the click listeners and refreshSelection run in init,
 * since all of them touch the lateinit fields.
 */
package com.telteto.cycle_around.commons.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.telteto.cyclearound.R
import com.telteto.cycle_around.commons.ui.BottomSheetTab.DISCOVER
import com.telteto.cycle_around.commons.ui.BottomSheetTab.INSPIRE
import com.telteto.cycle_around.commons.ui.BottomSheetTab.NAVIGATE

import app.core.common.session.SessionManager

class BottomSheetView @JvmOverloads constructor(
        context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, set, defStyleAttr) {

    private lateinit var containerLayout: ConstraintLayout
    private lateinit var navigateItem: BottomSheetItemView
    private lateinit var discoverItem: BottomSheetItemView
    private lateinit var inspireItem: BottomSheetItemView
    private lateinit var selectedLine: View
    private lateinit var selectedItemLabel: TextView
    private lateinit var actionButton: Button

    /**
     * Starts as NAVIGATE, so the first refreshSelection highlights the navigate item.
     */
    private var selectedTab: BottomSheetTab = NAVIGATE
    /**
     * Null until setListener is called; clicks before then still change the selection but notify
     * no one.
     */
    private var listener: BottomSheetListener? = null

    init {
        val root = inflate(context, R.layout.bottom_sheet_dialog_layout, this)

        bindViews(root)

        navigateItem.setOnClickListener(::onNavigateClick)
        discoverItem.setOnClickListener(::onDiscoverClick)
        inspireItem.setOnClickListener(::onInspireClick)
        actionButton.setOnClickListener(::onActionClick)

        // Only item styles and the indicator line are set here; the description and button text
        // stay as the layout leaves them until a tab is clicked.
        refreshSelection()
    }

    private fun bindViews(root: View) {
        containerLayout = root.findViewById(R.id.bottomSheetContainer)
        navigateItem = root.findViewById(R.id.navigate)
        discoverItem = root.findViewById(R.id.discover)
        inspireItem = root.findViewById(R.id.inspire)
        selectedLine = root.findViewById(R.id.itemSelectedLine)
        selectedItemLabel = root.findViewById(R.id.selectedItemLabel)
        actionButton = root.findViewById(R.id.bottomBarActionButton)
    }

    private fun onNavigateClick(v: View) = selectNavigate()

    private fun onDiscoverClick(v: View) = selectDiscover()

    private fun onInspireClick(v: View) = selectInspire()

    private fun onActionClick(v: View) {
        listener?.onActionSelected(selectedTab)
    }

    private fun refreshSelection() {
        // Every item is reset first, so after any change only the chosen item stays highlighted,
        // whichever one was highlighted before.
        resetItemStyles()
        when (selectedTab) {
            DISCOVER -> highlightItem(discoverItem)
            INSPIRE -> highlightItem(inspireItem)
            else -> highlightItem(navigateItem)
        }
    }

    private fun resetItemStyles() {
        resetItemStyle(navigateItem)
        resetItemStyle(discoverItem)
        resetItemStyle(inspireItem)
    }

    private fun selectDiscover() {
        selectedTab = DISCOVER
        refreshSelection()
        // Login state picks the texts: a logged-in user sees the discover description and a go
        // button, others see a login prompt and a login button; the listener is notified in both
        // cases.
        val isLogged = SessionManager.getInstance().isUserLogged
        if (isLogged) {
            selectedItemLabel.text = context.getString(R.string.discover_item_description)
            actionButton.text = context.getString(R.string.go)
            listener?.onDiscoverSelected()
        } else {
            selectedItemLabel.text = context.getString(R.string.login_to_unlock_more)
            actionButton.text = context.getString(R.string.login)
            listener?.onDiscoverSelected()
        }
    }

    private fun selectInspire() {
        selectedTab = INSPIRE
        refreshSelection()
        selectedItemLabel.text = context.getString(R.string.inspire_item_description)
        actionButton.text = context.getString(R.string.go)
        listener?.onInspireSelected()
    }

    private fun selectNavigate() {
        selectedTab = NAVIGATE
        refreshSelection()
        selectedItemLabel.text = context.getString(R.string.navigate_item_description)
        actionButton.text = context.getString(R.string.go)
        listener?.onNavigateSelected()
    }

    private fun highlightItem(item: BottomSheetItemView) {
        item.applySelectedStyle()
        updateSelectionLine(item.id)
    }

    private fun updateSelectionLine(targetId: Int) {
        // The set clones the container's current constraints, pins the line's start and end to the
        // target's start and end so it lines up with that item horizontally, and applyTo writes
        // the set back, which moves the line.
        val constraintSet = ConstraintSet().apply {
            clone(containerLayout)
            connect(selectedLine.id, ConstraintSet.START, targetId, ConstraintSet.START)
            connect(selectedLine.id, ConstraintSet.END, targetId, ConstraintSet.END)
            applyTo(containerLayout)
        }
    }

    private fun resetItemStyle(item: BottomSheetItemView) {
        item.applyUnselectedStyle()
    }

    fun setListener(listener: BottomSheetListener) {
        this.listener = listener
    }
}
