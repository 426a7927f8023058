/*
 * Keeps the app's UI language in a state flow and applies it through AppCompatDelegate. It starts
 * from the app-level or device locale. Once applyUserLanguage is collecting, it follows the user's
 * stored language, falling back to the system language when that language is unsupported.
 */
package com.telteto.cyclearound.utils.handler

import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import app.common.result.AppContextHolder
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import locale.toUserLanguage
import app.data.UserRepository
import kotlinx.coroutines.flow.filterNotNull

class UserLanguageHandler(
    private val localeProvider: AppContextHolder,
    private val userRepository: UserRepository,
) {

    val languageState: MutableStateFlow<UserLanguage> = MutableStateFlow(getDeviceUserLanguage())

    val userLanguage: StateFlow<UserLanguage> = languageState

    /**
     * Runs after languageState is initialised, because applyAppLocale reads its value.
     */
    init {
        applyAppLocale()
    }

    suspend fun applyUserLanguage() {
        userRepository.getUserFlow().filterNotNull()
            .collect {
                // Underscores become hyphens so a key like it_IT parses as the tag it-IT. The
                // check below uses exact Locale equality, so the region must match as well as the
                // language.
                val userLocale = Locale.forLanguageTag(it.languageLocaleKey.replace("_", "-"))
                // Only Italian and English are supported; otherwise fall back to the device language
                languageState.value = if (userLocale == UserLanguage.ITALIAN.locale ||
                    userLocale == UserLanguage.ENGLISH.locale) {
                    userLocale.toUserLanguage()
                } else (ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0] ?: Locale.getDefault()).toUserLanguage()
                applyAppLocale()
            }
    }

    private fun getDeviceUserLanguage(): UserLanguage {
        val deviceLocale = AppCompatDelegate.getApplicationLocales()[0]
            ?: ConfigurationCompat.getLocales(localeProvider.context.resources.configuration)[0]
            ?: Locale.getDefault()
        return deviceLocale.toUserLanguage()
    }

    private fun applyAppLocale() {
        // Only the language subtag is passed, so a locale of it-IT becomes the tag it.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageState.value.locale.language))
    }

}
