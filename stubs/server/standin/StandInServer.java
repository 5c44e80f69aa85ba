package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's servers, on the JDK's com.sun.net.httpserver. It listens on 127.0.0.1,
 * ports 80 and 2014 (stubs/hosts maps every host the app names there) and answers by Host header
 * and path. Every reply of the main server but /getKey is encrypted the way the app's
 * CipherService.decrypt reads it, with the one key this server hands out at /getKey.
 * Started by the tests (start()) and by the start command (main).
 */
public final class StandInServer {
	/** Main server host given in the login reply: it has three dots, so the app keeps it. */
	static final String LOGIN_HOST = "s1.mobi.scoreapp.example";
	/** Host names of the main server (and the loopback names, for a quick curl). */
	private static final Set<String> MAIN_HOSTS = Set.of("mobi.scoreapp.example", "mobi1.scoreapp.example",
			"mobi2.scoreapp.example", "mobi1.scoreline.example", "mobi2.scoreline.example", "line1.example",
			"line2.example", LOGIN_HOST, "localhost", "127.0.0.1");
	/** The line-1 hosts the app names (ASettingSystemActivity, SettingBean). */
	private static final Set<String> LINE_ONE_HOSTS = Set.of("mobi1.scoreline.example", "line1.example");

	interface Handler {
		String reply(Request r) throws Exception;
	}

	/** One request: its parameters (query and form body), its host and the device that sent it. */
	static final class Request {
		final Map<String, String> params = new HashMap<>();
		String phoneId = "0";
		String host;
		Device device;

		String get(String name) {
			return params.getOrDefault(name, "");
		}
	}

	/** What the server keeps per device ("client" header). */
	static final class Device {
		final Set<String> follows = new LinkedHashSet<>();
		/** The follows changed since the device last fetched them. */
		boolean followsChanged;
	}

	private static StandInServer running;

	private final List<HttpServer> servers = new ArrayList<>();
	/** Handlers by "main" or host name, followed by the path. */
	private final Map<String, Handler> routes = new HashMap<>();
	/** Fixed binary replies (images) by host name and path. */
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, Device> devices = new ConcurrentHashMap<>();
	private final AtomicInteger nextPhoneId = new AtomicInteger(10001);
	/** The key handed out at /getKey, one for the server's life. */
	private final String key = String.format("%016x", new SecureRandom().nextLong());
	private final FootballData football;

	private StandInServer() throws IOException {
		football = new FootballData(Paths.get("stubs/data/football.txt"));
		// road "b" (line 1) at the line-1 hosts, "a" (line 2) elsewhere
		route("main", "/getKey", r -> (LINE_ONE_HOSTS.contains(r.host) ? "b," : "a,") + key);
		main("/user/login", this::login);
		new Football(this, football);
		new Help(this, football);
		new Promotions(this, Paths.get("stubs/data/promotions.txt"));
		new DatabaseSite(this, Paths.get("stubs/data/database.txt"));
		new Skins(this, Paths.get("stubs/data/skins.txt"));
		new Discuss(this, football, Paths.get("stubs/data/discuss.txt"));
		new Members(this, Paths.get("stubs/data/members.txt"));
		for (int port : new int[] {80, 2014}) {
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			s.createContext("/", this::handle);
			s.start();
			servers.add(s);
		}
	}

	/** Starts the server once; later calls return the running one. */
	public static synchronized StandInServer start() throws IOException {
		if (running == null) {
			running = new StandInServer();
		}
		return running;
	}

	public void stop() {
		synchronized (StandInServer.class) {
			for (HttpServer s : servers) {
				s.stop(0);
			}
			running = null;
		}
	}

	/** Sets the data's clock to the given minute after the server's start (tests). */
	public void setMinute(double minute) {
		football.setMinute(minute);
	}

	/** Makes the login reply offer a version: version, size in KB, "1" if forced, text (tests). */
	public void setNewest(String version, String sizeKB, String force, String text) {
		football.newest = new String[] {version, sizeKB, force, text};
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on 127.0.0.1:80 and 127.0.0.1:2014");
		Thread.currentThread().join();
	}

	void route(String site, String path, Handler h) {
		routes.put(site + path, h);
	}

	void file(String host, String path, byte[] body) {
		files.put(host + path, body);
	}

	/** A main server request whose reply is encrypted. */
	void main(String path, Handler h) {
		route("main", path, r -> encrypt(h.reply(r)));
	}

	private void handle(HttpExchange x) throws IOException {
		int status = 200;
		byte[] body;
		try {
			String host = String.valueOf(x.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "")
					.toLowerCase();
			Handler h = routes.get((MAIN_HOSTS.contains(host) ? "main" : host) + x.getRequestURI().getPath());
			if (files.containsKey(host + x.getRequestURI().getPath())) {
				body = files.get(host + x.getRequestURI().getPath());
			} else if (h == null) {
				status = 404;
				body = new byte[0];
			} else {
				body = h.reply(request(x, host)).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = new byte[0];
		}
		x.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			x.getResponseBody().write(body);
		}
		x.close();
	}

	private Request request(HttpExchange x, String host) throws IOException {
		Request r = new Request();
		r.host = host;
		parse(x.getRequestURI().getRawQuery(), r.params);
		parse(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.params);
		String client = x.getRequestHeaders().getFirst("client");
		if (client != null) {
			try {
				r.phoneId = decrypt(client).split(";")[0];
			} catch (GeneralSecurityException | IllegalArgumentException e) {
				// sent with an earlier key: an unknown device
			}
		}
		r.device = devices.computeIfAbsent(r.phoneId, id -> new Device());
		return r;
	}

	private static void parse(String s, Map<String, String> into) {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
	}

	// AES/ECB/PKCS5Padding under MD5(key), Base64: the inverse of the app's CipherService.decrypt
	private Cipher cipher(int mode) throws GeneralSecurityException {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
				"AES"));
		return c;
	}

	String encrypt(String text) throws GeneralSecurityException {
		return Base64.getEncoder()
				.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	String decrypt(String text) throws GeneralSecurityException {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text)),
				StandardCharsets.UTF_8);
	}

	/** Phone id, host, server time, finished and fixture dates; version; odds companies. */
	private String login(Request r) {
		String id = r.phoneId.matches("[1-9][0-9]*") ? r.phoneId : String.valueOf(nextPhoneId.getAndIncrement());
		long t = football.now();
		String[] newest = football.newest;
		String version = newest != null && !newest[0].equals(r.get("version")) ? String.join(",", newest) : "newest";
		StringBuilder companies = new StringBuilder();
		for (String[] c : football.companies) {
			companies.append(companies.length() > 0 ? "`" : "").append(c[0]).append(',').append(c[1]);
		}
		return "{" + id + ";" + LOGIN_HOST + ":2014;" + FootballData.time(t) + ";"
				+ FootballData.date(t).minusDays(1) + ";" + FootballData.date(t).plusDays(1) + "};{0};{" + version
				+ "};{};{};{" + companies + "}";
	}

	/** A PNG of the given size and background with the text centred on it (the pictures the data names). */
	static byte[] png(int w, int h, Color bg, String text) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(bg);
		g.fillRect(0, 0, w, h);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// dark text on light backgrounds, white on dark ones
		boolean light = bg.getRed() * 299 + bg.getGreen() * 587 + bg.getBlue() * 114 > 150000;
		g.setColor(light ? Color.BLACK : Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, text.length() > 2 ? h * 2 / 5 : h / 2));
		FontMetrics m = g.getFontMetrics();
		g.drawString(text, (w - m.stringWidth(text)) / 2, (h - m.getHeight()) / 2 + m.getAscent());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
