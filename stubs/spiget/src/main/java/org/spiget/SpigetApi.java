/*
 * Stand-in of the Spiget web API (https://api.spiget.org/v2), served on 127.0.0.1 at a free port: answers
 * /v2/resources/{id} and its /author, /reviews, /versions and /updates, in the API's shapes, from a data file
 * of resources (stubs/spiget/resources.json), handing on the fields an entry has; an unknown resource gets 404 with {"error": ...}.
 */
package org.spiget;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;

public class SpigetApi {
	private final JsonObject resources;
	private final HttpServer server;

	public SpigetApi(File data) throws IOException {
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
			resources = JsonParser.parseReader(in).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/v2/resources/", this::answer);
		server.start();
	}

	/** Starts the API on the data file of the first argument, points the spiget.api property at it, then runs the server with the rest. */
	public static void main(String[] args) throws Exception {
		System.setProperty("spiget.api", new SpigetApi(new File(args[0])).getAddress());
		CraftServer.main(Arrays.copyOfRange(args, 1, args.length));
		System.exit(0);
	}

	/** The API's base address, as the spiget.api property takes it. */
	public String getAddress() {
		// The base is plain HTTP on a loopback port chosen when the server binds, while the public
		// Spiget API is served over HTTPS.
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/v2";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		// Only the path is read, so query parameters such as size, page, sort and fields, which
		// Spiget honours on its list endpoints, are ignored and lists come back whole rather than
		// in pages.
		String[] path = exchange.getRequestURI().getPath().split("/");
		String id = path.length > 3 ? path[3] : "";
		JsonElement body = resources.has(id) ? answer(Integer.parseInt(id), resources.getAsJsonObject(id), path.length > 4 ? path[4] : "") : null;
		int status = 200;
		if (body == null) {
			status = 404;
			JsonObject error = new JsonObject();
			error.addProperty("error", "resource not found");
			body = error;
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static JsonElement answer(int id, JsonObject data, String part) {
		JsonArray versions = data.getAsJsonArray("versions");
		switch (part) {
		case "":
			JsonObject resource = new JsonObject();
			resource.addProperty("id", id);
			resource.addProperty("name", data.get("name").getAsString());
			resource.addProperty("tag", data.get("tag").getAsString());
			resource.addProperty("likes", data.get("likes").getAsInt());
			resource.addProperty("downloads", data.get("downloads").getAsInt());
			resource.addProperty("external", false);
			resource.addProperty("premium", false);
			for (String key : new String[] {"external", "premium", "price", "currency", "contributors", "links", "releaseDate", "updateDate"}) {
				if (data.has(key)) resource.add(key, data.get(key));
			}
			resource.add("author", withId(data.getAsJsonObject("author").get("id").getAsInt()));
			resource.add("category", withId(data.get("category").getAsInt()));
			JsonObject rating = new JsonObject();
			rating.addProperty("count", data.getAsJsonArray("reviews").size());
			rating.addProperty("average", data.get("rating").getAsDouble());
			resource.add("rating", rating);
			resource.addProperty("description", base64(data.get("description").getAsString()));
			JsonObject file = new JsonObject();
			file.addProperty("type", ".jar");
			file.add("size", data.get("size"));
			file.addProperty("sizeUnit", data.get("sizeUnit").getAsString());
			file.addProperty("url", "resources/" + id + "/download?version=" + versions.size());
			resource.add("file", file);
			resource.add("testedVersions", data.get("testedVersions"));
			return resource;
		case "author":
			return data.get("author");
		case "versions":
			JsonArray named = new JsonArray();
			for (int i = 0; i < versions.size(); i++) {
				// Version ids here are positions counted from 1, while Spiget gives each version
				// its own SpigotMC id.
				JsonObject version = withId(i + 1);
				version.add("name", versions.get(i));
				named.add(version);
			}
			return named;
		case "reviews":
			JsonArray reviews = new JsonArray();
			for (JsonElement element : data.getAsJsonArray("reviews")) {
				JsonObject review = element.getAsJsonObject();
				JsonObject answer = new JsonObject();
				answer.add("author", withId(review.get("author").getAsInt()));
				JsonObject stars = new JsonObject();
				stars.addProperty("count", 1);
				stars.add("average", review.get("rating"));
				answer.add("rating", stars);
				answer.addProperty("message", base64(review.get("message").getAsString()));
				answer.add("version", review.get("version"));
				reviews.add(answer);
			}
			return reviews;
		case "updates":
			JsonArray updates = new JsonArray();
			for (JsonElement element : data.getAsJsonArray("updates")) {
				JsonObject update = element.getAsJsonObject().deepCopy();
				update.addProperty("resource", id);
				update.addProperty("description", base64(update.get("description").getAsString()));
				updates.add(update);
			}
			return updates;
		default:
			return null;
		}
	}

	private static JsonObject withId(int id) {
		JsonObject object = new JsonObject();
		object.addProperty("id", id);
		return object;
	}

	private static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}
