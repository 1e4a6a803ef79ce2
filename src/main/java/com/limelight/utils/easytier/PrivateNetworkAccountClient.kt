/*
 * Talks to the private-network account service: its base URL, the HTTP client and JSON type the
 * sign-in posts with, what a sign-in gives, and the hosts bound to an account.
 */
package com.limelight.utils.easytier

import com.limelight.utils.easytier.ManagedSunshineAccess.Account
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

object PrivateNetworkAccountClient {
    val jsonType = "application/json; charset=utf-8".toMediaType()

    val http: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    class Host(val id: String, val meshName: String)

    class Session(
        val username: String,
        val token: String,
        val server: String,
        val config: EasyTierRuntime.NetworkConfig,
        val assistToml: String?,
    )

    /** The service refused the username and password (or the token). */
    class InvalidCredentials : IOException("The account service refused the credentials")

    /** The service's base URL as typed; one given without a scheme is reached over HTTPS. */
    fun endpoint(url: String): HttpUrl = url.trim().let { if ("://" in it) it else "https://$it" }.toHttpUrl()

    /** The hosts bound to the account, as the service lists them for its token. */
    fun hosts(account: Account): List<Host> {
        val request = Request.Builder()
            .url(endpoint(account.server).newBuilder().addPathSegments("join/api/v1/hosts").build())
            .header("Authorization", "Bearer ${account.token}")
            .build()
        http.newCall(request).execute().use { response ->
            if (response.code == 401) throw InvalidCredentials()
            if (!response.isSuccessful) throw IOException("Account service returned ${response.code}")
            val hosts = JSONObject(response.body?.string() ?: throw IOException("Empty host list")).getJSONArray("hosts")
            return (0 until hosts.length()).map { hosts.getJSONObject(it) }
                .map { Host(it.getString("id"), it.getString("hostname")) }
        }
    }
}
