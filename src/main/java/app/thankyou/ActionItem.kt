package app.thankyou

import androidx.annotation.StringRes

/**
 * A button of the thank-you pages: its label and what it does.
 */
class ActionItem(@StringRes val textRes: Int, val action: () -> Unit)
