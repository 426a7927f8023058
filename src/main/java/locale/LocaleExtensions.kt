package locale

import com.telteto.cyclearound.utils.handler.UserLanguage
import java.util.Locale

/**
 * The app language of this locale's language; any other language gives English.
 */
fun Locale.toUserLanguage(): UserLanguage =
    UserLanguage.values().firstOrNull { it.locale.language == language } ?: UserLanguage.ENGLISH

