package api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The sign-in provider's REST calls, under "<communityUrl>services/".
 */
interface ApiClient {
    /** Revokes a token (RFC 7009); the provider answers 200 whether or not it knew the token. */
    @FormUrlEncoded
    @POST("oauth2/revoke")
    suspend fun revokeToken(@Field("token") token: String)
}
