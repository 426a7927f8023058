package contract

import android.app.Activity
import auth2.ApiResult
import auth2.LoginState
import auth2.OneLoginConfig
import auth2.SessionToken
import com.telteto.onelogin.model.PromptValue
import kotlinx.coroutines.flow.StateFlow

/**
 * The sign-in session (OpenID over AppAuth) as the app uses it. The second group are the names the
 * app's callers use for the same members.
 */
interface OneLoginDataRepository {
    val state: StateFlow<LoginState>

    val userInfo: SessionToken

    suspend fun login(activity: Activity, loginHint: String?, prompts: List<PromptValue>): ApiResult<SessionToken>

    suspend fun logout(activity: Activity): ApiResult<Unit>

    suspend fun autoLogin(): ApiResult<SessionToken>

    fun isLoggedIn(): ApiResult<Boolean>

    fun getConfig(): OneLoginConfig

    fun loginState(): StateFlow<LoginState> = state

    fun checkRefreshToken(): ApiResult<Boolean> = isLoggedIn()

    suspend fun autologin(): ApiResult<SessionToken> = autoLogin()

    suspend fun signOut(activity: Activity): ApiResult<Unit> = logout(activity)

    fun loginData(): SessionToken = userInfo
}
