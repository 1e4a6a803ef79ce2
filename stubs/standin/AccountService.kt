/*
 * Stand-in for the private-network account service: a small HTTP server on loopback that signs a user in
 * (POST /join/api/v1/session) and lists the account's streaming hosts (GET /join/api/v1/hosts). Accounts come from
 * the users JSON file, read at each request; the tokens it hands out live in memory until stop.
 */
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AccountService(private val usersFile: File) {
    private val tokens = ConcurrentHashMap<String, String>() // token -> username
    private val random = SecureRandom()
    private var server: HttpServer? = null

    /** Binds 127.0.0.1:[port] (0 picks a free one) and returns the base URL, ending in a slash. */
    fun start(port: Int = 0): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        http.createContext("/") { exchange -> exchange.use { handle(it) } }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        server = null
        tokens.clear()
    }

    private fun handle(exchange: HttpExchange) {
        val route = exchange.requestMethod to exchange.requestURI.path
        val (status, body) = try {
            when (route) {
                "POST" to "/join/api/v1/session" -> signIn(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                "GET" to "/join/api/v1/hosts" -> hosts(exchange.requestHeaders.getFirst("Authorization"))
                else -> 404 to error("not found")
            }
        } catch (e: Exception) {
            500 to error(e.toString()) // e.g. a broken users file: say so rather than drop the connection
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun signIn(text: String): Pair<Int, JSONObject> {
        val request = try {
            JSONObject(text)
        } catch (e: JSONException) {
            return 400 to error("body is not a JSON object")
        }
        val username = request.opt("username") as? String
        val password = request.opt("password") as? String
        if (username == null || password == null) return 400 to error("username and password are required")
        val user = findUser(username)
        if (user == null || user.opt("password") != password) return 401 to error("wrong username or password")
        val token = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        tokens[token] = username
        val profile = JSONObject()
            .put("username", username)
            .put("toml", user.optString("toml"))
            .put("assist_toml", user.optString("assist_toml"))
        return 200 to JSONObject().put("token", token).put("profile", profile)
    }

    private fun hosts(authorization: String?): Pair<Int, JSONObject> {
        val token = authorization?.removePrefix("Bearer ")?.takeIf { it != authorization }
        val user = token?.let { tokens[it] }?.let(::findUser) ?: return 401 to error("sign in first")
        val listed = user.optJSONArray("hosts") ?: JSONArray()
        val hosts = JSONArray()
        for (i in 0 until listed.length()) {
            val host = listed.getJSONObject(i)
            hosts.put(JSONObject().put("id", host.getString("id")).put("hostname", host.getString("hostname")))
        }
        return 200 to JSONObject().put("hosts", hosts)
    }

    private fun findUser(username: String): JSONObject? {
        val users = JSONArray(usersFile.readText())
        return (0 until users.length()).map(users::getJSONObject).firstOrNull { it.optString("username") == username }
    }

    private fun error(message: String) = JSONObject().put("error", message)
}
