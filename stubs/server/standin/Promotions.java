package standin;

import java.awt.Color;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Part of the stand-in for the app's servers (StandInServer): the ads and software recommendations
 * the app asks for at start, read from stubs/data/promotions.txt (its format is described at its
 * top): /public/advr/1_1_<language id>.js, /public/recommandsoft/<language>_list1.js, and the PNG
 * images they name.
 */
final class Promotions {
	/** bar records by language id: slot, rolltime, canclose, reopen */
	private final Map<String, List<String[]>> bars = new LinkedHashMap<>();
	/** ad records by language id: slot, image URL, click URL[, list position] */
	private final Map<String, List<String[]>> ads = new LinkedHashMap<>();
	/** list-ad height by language id */
	private final Map<String, String> listHeights = new LinkedHashMap<>();
	/** soft records by language name: title, icon URL, download URL, package */
	private final Map<String, List<String[]>> softs = new LinkedHashMap<>();

	Promotions(StandInServer server, Path file) throws IOException {
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "bar":
				bars.computeIfAbsent(f[1], k -> new ArrayList<>()).add(new String[] {f[2], f[3], f[4], f[5]});
				break;
			case "ad":
				ads.computeIfAbsent(f[1], k -> new ArrayList<>())
						.add(f.length > 5 ? new String[] {f[2], f[3], f[4], f[5]} : new String[] {f[2], f[3], f[4]});
				break;
			case "list":
				listHeights.put(f[1], f[2]);
				break;
			case "soft":
				softs.computeIfAbsent(f[1], k -> new ArrayList<>()).add(new String[] {f[2], f[3], f[4], f[5]});
				break;
			case "image":
				URI u = URI.create(f[1]);
				server.file(u.getHost(), u.getPath(), StandInServer.png(Integer.parseInt(f[2]), Integer.parseInt(f[3]),
						new Color(Integer.parseInt(f[4], 16)), f[5]));
				break;
			default:
				throw new IOException("unknown record: " + line);
			}
		}
		for (String lang : ads.keySet()) {
			server.route("main", "/public/advr/1_1_" + lang + ".js", r -> ads(lang));
		}
		for (String lang : softs.keySet()) {
			server.route("main", "/public/recommandsoft/" + lang + "_list1.js", r -> softs(lang));
		}
	}

	/** Bars "1".."5": rolltime, canclose, reopen and gdata [[image, click]]; "10": pich and gdata [[image, click, position]]. */
	private String ads(String lang) {
		StringJoiner out = new StringJoiner(",", "{", "}");
		List<String[]> list = ads.get(lang);
		for (String[] b : bars.getOrDefault(lang, List.of())) {
			StringJoiner gdata = new StringJoiner(",", "[", "]");
			for (String[] a : list) {
				if (a[0].equals(b[0])) {
					gdata.add("[" + quote(a[1]) + "," + quote(a[2]) + "]");
				}
			}
			if (gdata.length() > 2) {
				out.add(quote(b[0]) + ":{\"rolltime\":" + b[1] + ",\"canclose\":" + b[2] + ",\"reopen\":" + b[3]
						+ ",\"gdata\":" + gdata + "}");
			}
		}
		StringJoiner rows = new StringJoiner(",", "[", "]");
		for (String[] a : list) {
			if (a[0].equals("10")) {
				rows.add("[" + quote(a[1]) + "," + quote(a[2]) + "," + a[3] + "]");
			}
		}
		if (rows.length() > 2) {
			String pich = listHeights.get(lang);
			out.add("\"10\":{" + (pich == null ? "" : "\"pich\":" + pich + ",") + "\"gdata\":" + rows + "}");
		}
		return out.toString();
	}

	/** An array of [title, icon URL, download URL, package name]. */
	private String softs(String lang) {
		StringJoiner out = new StringJoiner(",", "[", "]");
		for (String[] s : softs.get(lang)) {
			out.add("[" + quote(s[0]) + "," + quote(s[1]) + "," + quote(s[2]) + "," + quote(s[3]) + "]");
		}
		return out.toString();
	}

	private static String quote(String s) {
		return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
