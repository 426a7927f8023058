/*
 * Stand-in for the OpenID sign-in provider (the "OneLogin" community site the app signs in with over
 * AppAuth), for runs and tests here. It is not the provider: it signs in one stand-in user without a
 * login page, and keeps its codes and tokens in memory.
 *
 * It serves, under its issuer "https://127.0.0.1:<port>/cycle/" (the app's communityUrl):
 * - discovery  GET  .well-known/openid-configuration
 * - authorize  GET  services/oauth2/authorize[/<branded page>]: redirects to redirect_uri with a code and the state
 * - token      POST services/oauth2/token: authorization_code (with PKCE) and refresh_token grants; the
 *              id_token is an unsigned JWT (alg "none") with iss, sub, aud, exp, iat and the nonce when sent
 * - revoke     POST services/oauth2/revoke (RFC 7009: 200 whether or not the token was known)
 * - end session GET secur/logout.jsp: redirects to post_logout_redirect_uri with the state
 *
 * accepts(token) tells whether a token it issued is still valid, for the backend stand-in's token check;
 * expireTokens() lets every token issued so far expire, as the passing of their lifetime would.
 *
 * AppAuth accepts https only, so it serves https with a self-signed certificate for 127.0.0.1, made at
 * start with the JDK's keytool; trustInJvm() makes the calling JVM trust it.
 */
package stubs.signin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * The sign-in provider stand-in. clientId must match the app's onelogin_client_id; subject is the
 * user every sign-in gives.
 */
class SignInStandIn(
    val clientId: String = "cyclearound-android",
    val subject: String = "stand-in-user",
    private val path: String = "/cycle/",
) {
    /** Codes issued by authorize, in order. */
    val codesIssued = CopyOnWriteArrayList<String>()

    /** Tokens received by revoke, in order. */
    val tokensRevoked = CopyOnWriteArrayList<String>()

    /** id_token_hint of each ended session, in order. */
    val sessionsEnded = CopyOnWriteArrayList<String>()

    /** Refresh tokens used by refresh_token grants that were answered with new tokens, in order. */
    val refreshGrants = CopyOnWriteArrayList<String>()

    /** When set, the authorization_code grant answers invalid_grant. */
    @Volatile
    var refuseCodeExchange = false

    private class Grant(val redirectUri: String, val nonce: String?, val challenge: String?, val method: String?, val scope: String?)

    private val grants = ConcurrentHashMap<String, Grant>()
    private val refreshTokens = ConcurrentHashMap<String, String>() // refresh token -> scope
    private val liveTokens = ConcurrentHashMap.newKeySet<String>() // access and id tokens not expired
    private val random = SecureRandom()
    private val password = newToken().toCharArray()
    private lateinit var keyStoreFile: File
    private lateinit var sslContext: SSLContext
    private lateinit var server: HttpsServer
    private lateinit var executor: ExecutorService

    val issuer: String get() = "https://127.0.0.1:${server.address.port}$path"
    val baseUrl: String get() = issuer

    fun start(port: Int = 0): SignInStandIn {
        keyStoreFile = File.createTempFile("signin-stand-in", ".p12").apply { delete(); deleteOnExit() }
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        val pass = String(password)
        val process = ProcessBuilder(
            keytool, "-genkeypair", "-alias", "signin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
            "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
            "-keystore", keyStoreFile.path, "-storepass", pass, "-keypass", pass,
        ).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "keytool failed: $output" }
        val keyStore = KeyStore.getInstance("PKCS12").apply { keyStoreFile.inputStream().use { load(it, password) } }
        sslContext = SSLContext.getInstance("TLS").apply {
            init(
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password) }.keyManagers,
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }.trustManagers,
                null,
            )
        }
        executor = Executors.newCachedThreadPool()
        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            httpsConfigurator = HttpsConfigurator(sslContext)
            executor = this@SignInStandIn.executor
            createContext(path) { exchange -> exchange.use { handle(it) } }
            start()
        }
        return this
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    /**
     * Makes this JVM trust the stand-in's certificate: the default SSL context, HttpsURLConnection
     * (AppAuth) and the default trust store (OkHttp).
     */
    fun trustInJvm() {
        SSLContext.setDefault(sslContext)
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
        System.setProperty("javax.net.ssl.trustStore", keyStoreFile.path)
        System.setProperty("javax.net.ssl.trustStorePassword", String(password))
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    private fun handle(exchange: HttpExchange) {
        val route = exchange.requestURI.path.removePrefix(path)
        val params = decode(exchange.requestURI.rawQuery) +
            if (exchange.requestMethod == "POST") decode(exchange.requestBody.readBytes().decodeToString()) else emptyMap()
        when {
            route == ".well-known/openid-configuration" -> json(exchange, 200, discovery())
            route == "services/oauth2/authorize" || route.startsWith("services/oauth2/authorize/") -> authorize(exchange, params)
            route == "services/oauth2/token" && exchange.requestMethod == "POST" -> token(exchange, params)
            route == "services/oauth2/revoke" && exchange.requestMethod == "POST" -> {
                params["token"]?.let { tokensRevoked += it; refreshTokens.remove(it) }
                exchange.sendResponseHeaders(200, -1)
            }
            route == "secur/logout.jsp" -> {
                params["id_token_hint"]?.let { sessionsEnded += it }
                val back = params["post_logout_redirect_uri"]
                if (back == null) exchange.sendResponseHeaders(200, -1) else redirect(exchange, back, mapOf("state" to params["state"]))
            }
            route == "id/keys" -> json(exchange, 200, buildJsonObject { putJsonArray("keys") {} })
            else -> exchange.sendResponseHeaders(404, -1)
        }
    }

    private fun discovery() = buildJsonObject {
        put("issuer", issuer)
        put("authorization_endpoint", "${issuer}services/oauth2/authorize")
        put("token_endpoint", "${issuer}services/oauth2/token")
        put("revocation_endpoint", "${issuer}services/oauth2/revoke")
        put("end_session_endpoint", "${issuer}secur/logout.jsp")
        put("jwks_uri", "${issuer}id/keys")
        putJsonArray("response_types_supported") { add("code") }
        putJsonArray("subject_types_supported") { add("public") }
        putJsonArray("id_token_signing_alg_values_supported") { add("none") }
        putJsonArray("grant_types_supported") { add("authorization_code"); add("refresh_token") }
        putJsonArray("code_challenge_methods_supported") { add("S256"); add("plain") }
    }

    private fun authorize(exchange: HttpExchange, params: Map<String, String>) {
        val redirectUri = params["redirect_uri"] ?: return json(exchange, 400, error("invalid_request"))
        val state = params["state"]
        val error = when {
            params["client_id"] != clientId -> "unauthorized_client"
            params["response_type"] != "code" -> "unsupported_response_type"
            else -> null
        }
        if (error != null) return redirect(exchange, redirectUri, mapOf("error" to error, "state" to state))
        val code = newToken()
        grants[code] = Grant(redirectUri, params["nonce"], params["code_challenge"], params["code_challenge_method"], params["scope"])
        codesIssued += code
        redirect(exchange, redirectUri, mapOf("code" to code, "state" to state))
    }

    private fun token(exchange: HttpExchange, params: Map<String, String>) {
        if (params["client_id"] != clientId) return json(exchange, 401, error("invalid_client"))
        when (params["grant_type"]) {
            "authorization_code" -> {
                val grant = params["code"]?.let { grants.remove(it) }
                val verifier = params["code_verifier"]
                val proof = when (grant?.method) {
                    null -> grant?.challenge == null
                    "plain" -> verifier == grant.challenge
                    else -> verifier != null && base64Url(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray())) == grant.challenge
                }
                if (refuseCodeExchange || grant == null || grant.redirectUri != params["redirect_uri"] || !proof) {
                    return json(exchange, 400, error("invalid_grant"))
                }
                val refreshToken = newToken().also { refreshTokens[it] = grant.scope.orEmpty() }
                json(exchange, 200, tokens(refreshToken, grant.scope, grant.nonce))
            }
            "refresh_token" -> {
                val refreshToken = params["refresh_token"]
                val scope = refreshToken?.let { refreshTokens[it] } ?: return json(exchange, 400, error("invalid_grant"))
                refreshGrants += refreshToken
                json(exchange, 200, tokens(refreshToken, scope, null))
            }
            else -> json(exchange, 400, error("unsupported_grant_type"))
        }
    }

    /** Whether [token] is an access or id token this stand-in issued and that has not expired. */
    fun accepts(token: String): Boolean = token in liveTokens

    /** Every access and id token issued so far expires; refresh tokens stay valid. */
    fun expireTokens() = liveTokens.clear()

    private fun tokens(refreshToken: String, scope: String?, nonce: String?): JsonObject {
        val now = System.currentTimeMillis() / 1000
        val claims = buildJsonObject {
            put("iss", issuer)
            put("sub", subject)
            put("aud", clientId)
            put("exp", now + 3600)
            put("iat", now)
            if (nonce != null) put("nonce", nonce)
        }
        val header = buildJsonObject { put("alg", "none"); put("typ", "JWT") }
        val accessToken = newToken()
        val idToken = base64Url(header.toString().toByteArray()) + "." + base64Url(claims.toString().toByteArray()) + "."
        liveTokens += accessToken
        liveTokens += idToken
        return buildJsonObject {
            put("access_token", accessToken)
            put("token_type", "Bearer")
            put("expires_in", 3600)
            put("refresh_token", refreshToken)
            put("id_token", idToken)
            if (!scope.isNullOrEmpty()) put("scope", scope)
        }
    }

    private fun error(code: String) = buildJsonObject { put("error", code) }

    private fun json(exchange: HttpExchange, status: Int, body: JsonObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun redirect(exchange: HttpExchange, to: String, params: Map<String, String?>) {
        val query = params.filterValues { it != null }.entries.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }
        exchange.responseHeaders.add("Location", if (query.isEmpty()) to else to + (if ('?' in to) "&" else "?") + query)
        exchange.sendResponseHeaders(302, -1)
    }

    private fun decode(form: String?): Map<String, String> = form.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val (key, value) = (it.split('=', limit = 2) + "").take(2)
        URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

    private fun newToken() = base64Url(ByteArray(24).also { random.nextBytes(it) })

    private fun base64Url(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
}

/** Runs the stand-in on the port given (default 8443) until the process ends. */
fun main(args: Array<String>) {
    val standIn = SignInStandIn().start(args.firstOrNull()?.toInt() ?: 8443)
    println("sign-in stand-in: issuer ${standIn.issuer}")
}
