package app.local

/**
 * Local store of the signed-in user's id (also imported as `datasource.` and
 * `user.ClientNetworkHandler`); a null id clears it.
 */
interface ClientNetworkHandler {
    suspend fun setUserId(userId: String?)
}
