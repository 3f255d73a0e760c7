/*
 * Stand-in for the news API server, which can't be had here. A small HTTP server (the JDK's
 * com.sun.net.httpserver) that computes every answer from the articles in articles.tsv beside it:
 * list, photo, ranking, search and article under /bit/, and under /thumb/ a plain solid PNG in a
 * colour worked out from the article's news code, so that neighbouring thumbnails differ.
 * Tests and the start example run it in-process on a free localhost port; start() points the
 * client's setting, the system property news.api.url, at it.
 */
package newsapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import jp.co.brimeren.news.api.ExciteAPI;

public class NewsApiStub {

	/** One line of articles.tsv: code, date, title, source name, thumbnail (y or n), HTML body. */
	private record Article(String code, String date, String title, String source, boolean thumb, String html) {
	}

	private final HttpServer server;
	private final List<Article> newest = new ArrayList<>();
	private final Map<String, Integer> opened = new ConcurrentHashMap<>();
	private final String base;

	private NewsApiStub() throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				NewsApiStub.class.getResourceAsStream("articles.tsv"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split("\t");
				newest.add(new Article(f[0], f[1], f[2], f[3], f[4].equals("y"), f[5]));
			}
		}
		newest.sort(Comparator.comparing(Article::date).reversed());
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/bit/", exchange -> {
			try {
				answer(exchange);
			} finally {
				exchange.close();
			}
		});
		server.createContext("/thumb/", exchange -> {
			String code = exchange.getRequestURI().getPath().substring("/thumb/".length()).replace(".png", "");
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			send(exchange, 200, thumb(code));
		});
	}

	/** Starts a stand-in on a free port and points the client at it. */
	public static NewsApiStub start() throws IOException {
		NewsApiStub stub = new NewsApiStub();
		stub.server.start();
		System.setProperty(ExciteAPI.URL_PROPERTY, stub.base);
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestURI().getPath().substring("/bit/".length());
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		int pp = query.containsKey("pp") ? Integer.parseInt(query.get("pp")) : 10;
		boolean body = "1".equals(query.get("article"));
		List<Article> found;
		switch (method) {
		case "list":
			found = newest;
			break;
		case "photo":
			found = newest.stream().filter(Article::thumb).collect(Collectors.toList());
			break;
		case "ranking":
			found = new ArrayList<>(newest);
			found.sort(Comparator.comparing((Article a) -> opened.getOrDefault(a.code(), 0)).reversed());
			break;
		case "search":
			String keyword = query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
			found = newest.stream().filter(a -> (a.title() + a.html()).toLowerCase(Locale.ROOT).contains(keyword))
					.collect(Collectors.toList());
			break;
		case "article":
			Article article = newest.stream().filter(a -> a.code().equals(query.get("newscode"))).findFirst().orElse(null);
			if (article == null) {
				send(exchange, 404, "{}".getBytes(StandardCharsets.UTF_8));
				return;
			}
			opened.merge(article.code(), 1, Integer::sum);
			json(exchange, Map.of("news", item(article, true)));
			return;
		default:
			send(exchange, 404, new byte[0]);
			return;
		}
		List<Map<String, Object>> items = found.stream().limit(pp).map(a -> item(a, body)).collect(Collectors.toList());
		json(exchange, Map.of("list", Map.of("total", found.size(), "item", items)));
	}

	private Map<String, Object> item(Article a, boolean body) {
		Map<String, Object> item = new LinkedHashMap<>();
		item.put("newscode", a.code());
		item.put("newsdate", a.date());
		item.put("title", a.title());
		item.put("source_name", a.source());
		if (a.thumb()) {
			item.put("thumb", base + "/thumb/" + a.code() + ".png");
		}
		if (body) {
			item.put("article", a.html());
		}
		return item;
	}

	/** A 40x30 PNG of one solid colour, its hue stepped by the golden ratio from the code's hash. */
	private static byte[] thumb(String code) throws IOException {
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		float hue = (Math.floorMod(code.hashCode(), 1000) * 0.618034f) % 1f;
		int rgb = Color.HSBtoRGB(hue, 0.7f, 0.9f);
		for (int y = 0; y < 30; y++) {
			for (int x = 0; x < 40; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return query;
	}

	private static void json(HttpExchange exchange, Object reply) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		send(exchange, 200, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
