/*
 * Nothing is cached: each call reads the resources and the device settings again, so a later call
 * picks up a changed locale or dark mode.
 */
package com.telteto.cyclearound.utils.authentication

import android.content.Context
import android.content.res.Configuration
import auth2.OneLoginConfig
import com.telteto.cyclearound.R
import java.util.Locale

/**
 * The sign-in settings: the provider's values from res/values/onelogin.xml, the login page's
 * language and theme from the device.
 */
object OneLoginSettings {
    /**
     * uiMode packs several fields, so masking with UI_MODE_NIGHT_MASK isolates the night bits
     * before comparing.
     */
    fun config(context: Context) = OneLoginConfig(
        communityUrl = context.getString(R.string.onelogin_community_url),
        clientId = context.getString(R.string.onelogin_client_id),
        appRedirectSchema = context.getString(R.string.onelogin_redirect_scheme),
        scope = context.getString(R.string.onelogin_scope),
        appName = context.getString(R.string.onelogin_app_name),
        language = Locale.getDefault(),
        isDarkTheme = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES,
        redirectLogoutPath = context.getString(R.string.onelogin_logout_return_path),
    )
}
