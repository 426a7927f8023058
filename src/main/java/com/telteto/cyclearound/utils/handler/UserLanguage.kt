package com.telteto.cyclearound.utils.handler

import androidx.annotation.StringRes
import com.telteto.cyclearound.R
import java.util.Locale

/**
 * The languages of the app, with their locale and label; [labelRes] and [valueRes] are the
 * label, as the language list shows and returns it.
 */
enum class UserLanguage(val locale: Locale, @StringRes val stringRes: Int) {
    ITALIAN(Locale("it", "IT"), R.string.italian),
    ENGLISH(Locale("en", "US"), R.string.english);

    val labelRes: Int get() = stringRes
    val valueRes: Int get() = stringRes
}
