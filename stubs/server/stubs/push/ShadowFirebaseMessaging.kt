// Stand-in for Firebase Cloud Messaging's device token, for runs and tests under Robolectric, where
// Firebase can't give one (no Play services, its servers out of reach). A Robolectric shadow of
// FirebaseMessaging (named in robolectric.properties): getToken gives this install's token, made
// when first asked and kept in the app's own preferences; deleteToken drops it, so the next
// getToken makes a new one, as FCM does. It sends no messages: a run hands them to the app's
// messaging service as Firebase would. Not Firebase.
package stubs.push

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Robolectric shadow of [FirebaseMessaging]: the device token of this install.
 */
@Implements(FirebaseMessaging::class)
class ShadowFirebaseMessaging {

    @Implementation
    fun getToken(): Task<String> {
        val preferences = preferences(RuntimeEnvironment.getApplication())
        val token = preferences.getString(KEY, null)
            ?: "stand-in:${UUID.randomUUID()}".also { preferences.edit().putString(KEY, it).commit() }
        return Tasks.forResult(token)
    }

    @Implementation
    fun deleteToken(): Task<Void> {
        preferences(RuntimeEnvironment.getApplication()).edit().remove(KEY).commit()
        return Tasks.forResult(null)
    }

    companion object {
        private const val KEY = "token"

        /** The token this install holds now; null before the app asks for one and after it deletes it. */
        @JvmStatic
        fun installToken(context: Context): String? = preferences(context).getString(KEY, null)

        private fun preferences(context: Context) = context.getSharedPreferences("push-stand-in", Context.MODE_PRIVATE)
    }
}
