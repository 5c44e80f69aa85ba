package standin;

import java.awt.Color;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's servers (StandInServer): the members, starting with those of
 * stubs/data/members.txt (its format is described at its top) and kept in memory: /vip/login
 * answers a member's profile for the right password and "-1" otherwise; checkuser.aspx on
 * member.example answers "1" for a free name and "-1" for a taken one; /vip/register adds a member
 * under a free name and answers the same profile as /vip/login, or "-1". Each member's face picture
 * is drawn on member.example.
 */
final class Members {
	private static final String SITE = "member.example";
	private final StandInServer server;
	/** name, password, id, level, nickname, sex, email, four win rates; by name */
	private final Map<String, String[]> members = new LinkedHashMap<>();
	private int lastId;

	Members(StandInServer server, Path file) throws IOException {
		this.server = server;
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (!line.isBlank() && !line.startsWith("#")) {
				add(line.split("\\|", -1));
			}
		}
		server.main("/vip/login", r -> {
			synchronized (members) {
				String[] m = members.get(r.get("account"));
				return m != null && m[1].equals(r.get("password")) ? profile(m) : "-1";
			}
		});
		server.route(SITE, "/interface/checkuser.aspx", r -> {
			synchronized (members) {
				return members.containsKey(r.get("account")) ? "-1" : "1";
			}
		});
		server.main("/vip/register", r -> {
			String[] m = {r.get("account"), r.get("password"), "", "1", r.get("nickname"), r.get("sex"),
					r.get("email"), "0", "0", "0", "0"};
			synchronized (members) {
				// a comma would break the comma-separated profile
				if (m[0].isEmpty() || m[1].isEmpty() || members.containsKey(m[0]) || String.join("", m).contains(",")) {
					return "-1";
				}
				m[2] = String.valueOf(lastId + 1);
				add(m);
				return profile(m);
			}
		});
	}

	private void add(String[] m) throws IOException {
		members.put(m[0], m);
		lastId = Math.max(lastId, Integer.parseInt(m[2]));
		// the face: the first letter of the name on a colour taken from the id
		String name = m[4].isEmpty() ? m[0] : m[4];
		server.file(SITE, "/face/" + m[2] + ".png", StandInServer.png(96, 96,
				Color.getHSBColor((Integer.parseInt(m[2]) % 12) / 12f, 0.5f, 0.7f),
				name.substring(0, 1).toUpperCase()));
	}

	/** id, level, nickname, face URL, sex, email, four win rates: the reply of /vip/login */
	private static String profile(String[] m) {
		return String.join(",", m[2], m[3], m[4], "http://" + SITE + "/face/" + m[2] + ".png", m[5], m[6], m[7],
				m[8], m[9], m[10]);
	}
}
