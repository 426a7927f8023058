package auth2

import java.util.Locale

/**
 * Settings of the OpenID sign-in provider (a community site): communityUrl is the issuer and must end
 * with "/", appRedirectSchema the app's redirect scheme ("<appRedirectSchema>://"). language, isDarkTheme
 * and appName pick the branded login page; redirectLogoutPath is where logout.jsp returns to.
 */
data class OneLoginConfig(
    val communityUrl: String,
    val clientId: String,
    val appRedirectSchema: String,
    val scope: String?,
    val appName: String?,
    val language: Locale,
    val isDarkTheme: Boolean,
    val redirectLogoutPath: String,
) {
    fun getPreferenceCenterUrl() = "${communityUrl}s/preference-center"
}
