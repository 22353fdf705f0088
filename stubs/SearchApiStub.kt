// Stand-in for the app's search API (https://api.example/v1/), which can't be had here. It serves
// the API's contract on 127.0.0.1 from the small catalog in catalog.json: POST books searches each
// asked store's books by title, and GET searches/{keyword} answers the last result stored for a
// keyword (404 for one never searched). Tests and the start class point the app at it with the
// system property api.url.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class SearchApiStub(catalogFile: File = File("stubs/catalog.json")) : AutoCloseable {
    /** Each store's wire name to its status ("online", "offline" or "failing"), message and books. */
    private val catalog: JsonObject = Json.parseToJsonElement(catalogFile.readText()).jsonObject
    private val snapshots = ConcurrentHashMap<String, String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The base URL to give the app as api.url. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/v1/"

    init {
        server.createContext("/v1/", ::handle)
        server.start()
    }

    private fun handle(exchange: HttpExchange) {
        exchange.use {
            val path = exchange.requestURI.path.removePrefix("/v1/")
            when {
                exchange.requestMethod == "POST" && path == "books" -> {
                    val request = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
                    val keyword = request.getValue("keyword").jsonPrimitive.content
                    val stores = request.getValue("stores").jsonArray.map { it.jsonPrimitive.content }
                    val answer = search(keyword, stores)
                    snapshots[keyword] = answer
                    respond(exchange, 200, answer)
                }
                exchange.requestMethod == "GET" && path.startsWith("searches/") -> {
                    val answer = snapshots[path.removePrefix("searches/")]
                    if (answer == null) respond(exchange, 404, """{"error":"never searched"}""")
                    else respond(exchange, 200, answer)
                }
                else -> respond(exchange, 404, """{"error":"no such call"}""")
            }
        }
    }

    private fun search(keyword: String, stores: List<String>): String =
        buildJsonObject {
            put("keyword", keyword)
            put("results", buildJsonObject {
                stores.forEach { store ->
                    val entry = catalog[store]?.jsonObject
                    val status = entry?.get("status")?.jsonPrimitive?.content ?: "online"
                    val books = entry?.get("books")?.jsonArray.orEmpty().filter {
                        it.jsonObject.getValue("title").jsonPrimitive.content.contains(keyword, ignoreCase = true)
                    }
                    put(store, buildJsonObject {
                        put("isOnline", status != "offline")
                        put("isSuccess", status == "online")
                        put("message", entry?.get("message") ?: JsonPrimitive(""))
                        put("books", JsonArray(if (status == "online") books else emptyList()))
                    })
                }
            })
        }.toString()

    private fun respond(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    override fun close() = server.stop(0)
}
