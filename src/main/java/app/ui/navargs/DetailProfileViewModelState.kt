/*
 * UI state for the profile detail screen; every flag defaults to false and the language to null.
 */
package app.ui.navargs

import com.telteto.cyclearound.utils.handler.UserLanguage

data class DetailProfileViewModelState(
    val showUserCorner: Boolean = false,
    val showPaymentSection: Boolean = false,
    val userLanguage: UserLanguage? = null,
    val isWaitingForActivation: Boolean = false
)
