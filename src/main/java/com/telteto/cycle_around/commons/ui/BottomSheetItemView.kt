/*
 * A custom bottom-sheet entry that inflates bottom_sheet_item into itself, binds its icon and
 * label, then fills them from styled XML attributes, falling back to the navigate string and icon
 * when an attribute is absent. The parent sheet switches it between its highlighted and normal
 * looks by calling the two style methods, which tint the icon and text with one shared color.
 */
package com.telteto.cycle_around.commons.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.telteto.cyclearound.R

import app.resources.styleable.StyleableAttributes

class BottomSheetItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var itemContainer: ConstraintLayout
    private lateinit var iconView: ImageView
    private lateinit var labelView: TextView

    init {
        // Inflating with this as root attaches the layout under this view, so bindViews finds the
        // children here; binding must precede applyAttributes, which writes into labelView and
        // iconView.
        val root = inflate(context, R.layout.bottom_sheet_item, this)
        bindViews(root)
        applyAttributes(context, attrs)
    }

    private fun bindViews(root: View) {
        itemContainer = root.findViewById(R.id.bottomItemContainer)
        iconView = root.findViewById(R.id.bottomItemIcon)
        labelView = root.findViewById(R.id.bottomItemLabel)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val theme = context.getTheme()
        // Zero defStyleAttr and defStyleRes mean only the XML attributes and theme are read, with
        // no default style.
        val attributes = theme.obtainStyledAttributes(attrs, StyleableAttributes.BottomSheetItemView, 0, 0)
        try {
            // Index 1 holds the label, index 0 the icon
            setLabelAndIcon(
                labelResId = attributes.getResourceId(1, R.string.navigate_item),
                iconResId = attributes.getResourceId(0, R.drawable.ic_navigate)
            )
        } finally {
            // A TypedArray must be recycled once read; the finally block does it even if a
            // resource lookup throws.
            attributes.recycle()
        }
    }

    private fun setLabelAndIcon(labelResId: Int, iconResId: Int) {
        labelView.text = resources.getString(labelResId)
        iconView.setImageDrawable(ResourcesCompat.getDrawable(resources, iconResId, null))
    }

    fun applySelectedStyle() {
        val color = ContextCompat.getColor(context, R.color.yellow_telteto)
        // SRC_IN paints every opaque pixel of the icon with the color while keeping its alpha, so
        // the drawable's own colors do not show.
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        labelView.setTextColor(color)
    }

    fun applyUnselectedStyle() {
        val color = ContextCompat.getColor(context, R.color.white)
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        labelView.setTextColor(color)
    }
}
