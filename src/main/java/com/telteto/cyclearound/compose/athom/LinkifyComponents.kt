/*
 * Renders an HTML-formatted string with tappable links and an optional whole-view click handler by
 * hosting a platform TextView inside Compose. Styling is applied in AndroidView's update block, so
 * the view follows the latest parameters on each recomposition, while previews get a plain label
 * instead.
 */
package com.telteto.cyclearound.compose.athom

import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.unit.TextUnit
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import app.theme.Typography
import com.telteto.cyclearound.R

@Composable
fun CycleLinkifyText(
    modifier: Modifier = Modifier,
    text: String?,
    gravity: Int = Gravity.START,
    fontSize: TextUnit = Typography.buttonLarge.fontSize,
    onClick: (() -> Unit)? = null
) {
    // AndroidView is not rendered in previews, so fall back to a plain label there
    if (LocalInspectionMode.current) {
        // Only the text is used here; modifier, gravity, fontSize and onClick have no effect in
        // previews.
        CycleLabelText(
            text = text.orEmpty(),
            style = Typography.subheadingRegular
        )
    } else {
        AndroidView(
            modifier = modifier,
            factory = { context -> TextView(context) },
            update = { textView ->
                text?.let {
                    val typefaceRegular = ResourcesCompat.getFont(textView.context, R.font.gotham_book)
                    val formattedString = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
                    textView.apply {
                        this.text = formattedString
                        typeface = typefaceRegular
                        this.gravity = gravity
                        // TextView.setTextSize(float) reads the number as sp, so a 16.sp size
                        // arrives here as 16f.
                        setTextSize(fontSize.value)
                        isClickable = true
                        // LinkMovementMethod makes taps on the anchor spans from fromHtml open
                        // their links; without it the links are styled but inert.
                        movementMethod = LinkMovementMethod.getInstance()
                        setLinkTextColor(context.getColor(R.color.green))
                        setTextColor(context.getColor(R.color.black))
                        // A null onClick passes null, which clears any listener set by an earlier
                        // update.
                        setOnClickListener(onClick?.let { onClick -> FunctionClickListener(onClick) })
                    }
                }


            }
        )
    }
}
