package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

/**
 * Part of the stand-in for the app's servers (StandInServer): the help desk on help.scores.example
 * and the update download of the main server. Feedback sent to sendSave.interface.aspx is kept in
 * memory after the earlier feedback of stubs/data/help.txt, and feedback.interface.aspx lists a
 * member's feedback with the replies, newest first. /user/getsoft serves a placeholder file of the
 * size the login reply offers, for the version offered there.
 */
final class Help {
	private static final String SITE = "help.scores.example";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private final FootballData data;
	/** member id ("" for a guest), text, time, reply, reply time; in the order sent */
	private final List<String[]> feedback = new ArrayList<>();

	Help(StandInServer server, FootballData data) throws IOException {
		this.data = data;
		for (String line : Files.readAllLines(Paths.get("stubs/data/help.txt"), StandardCharsets.UTF_8)) {
			String[] f = line.split("\\|", -1);
			if (f[0].equals("feedback")) {
				feedback.add(new String[] {f[1], f[3], time(f[2]), f[5], f[5].isEmpty() ? "" : time(f[4])});
			}
		}
		server.route(SITE, "/sendSave.interface.aspx", r -> {
			if (r.get("content").isEmpty()) {
				return "1";
			}
			synchronized (feedback) {
				feedback.add(new String[] {r.get("userno"), r.get("content"),
						Instant.ofEpochMilli(data.now()).atOffset(FootballData.ZONE).format(TIME), "", ""});
			}
			return "0";
		});
		server.route(SITE, "/feedback.interface.aspx", r -> {
			StringJoiner list = new StringJoiner(",", "[", "]");
			synchronized (feedback) {
				for (int i = feedback.size() - 1; i >= 0; i--) {
					String[] f = feedback.get(i);
					if (!f[0].isEmpty() && f[0].equals(r.get("userno"))) {
						list.add("[" + quote(f[1]) + "," + quote(f[2]) + "," + quote(f[3]) + "," + quote(f[4]) + "]");
					}
				}
			}
			return list.toString();
		});
		server.route("main", "/user/getsoft", this::download);
	}

	/** A placeholder of the offered version, sizeKB kilobytes long; another version is refused. */
	private String download(StandInServer.Request r) {
		String[] newest = data.newest;
		if (newest == null || !newest[0].equals(r.get("version"))) {
			throw new IllegalArgumentException("version " + r.get("version") + " is not offered");
		}
		String line = "placeholder for version " + newest[0] + " (language " + r.get("l") + ")\n";
		return line.repeat(Integer.parseInt(newest[1]) * 1024 / line.length() + 1).substring(0,
				Integer.parseInt(newest[1]) * 1024);
	}

	/** "d<N> hh:mm" of the data file as a time of the reply */
	private String time(String s) {
		String[] d = s.substring(1).split(" ");
		return FootballData.date(data.start).plusDays(Long.parseLong(d[0])).atTime(LocalTime.parse(d[1]))
				.format(TIME);
	}

	private static String quote(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < ' ') {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.append('"').toString();
	}
}
