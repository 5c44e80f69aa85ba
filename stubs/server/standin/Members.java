package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The members (protocol.md 4.4 and 8.9), starting with those of stubs/data/members.txt (its
 * format is described at its top) and kept in memory: /vip/login answers a member's profile for
 * the right password and "-1" otherwise; checkuser.aspx on member.example answers "1" for a free
 * name and "-1" for a taken one; /vip/register adds a member under a free name and answers the
 * same profile as /vip/login, or "-1". Each member's face picture is drawn on member.example.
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
		server.file(SITE, "/face/" + m[2] + ".png", face(m[4].isEmpty() ? m[0] : m[4], Integer.parseInt(m[2])));
	}

	/** id, level, nickname, face URL, sex, email, four win rates: the reply of /vip/login */
	private static String profile(String[] m) {
		return String.join(",", m[2], m[3], m[4], "http://" + SITE + "/face/" + m[2] + ".png", m[5], m[6], m[7],
				m[8], m[9], m[10]);
	}

	/** The first letter of the name, white on a colour taken from the id. */
	private static byte[] face(String name, int id) throws IOException {
		int size = 96;
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((id % 12) / 12f, 0.5f, 0.7f));
		g.fillRect(0, 0, size, size);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size / 2));
		String letter = name.substring(0, 1).toUpperCase();
		FontMetrics fm = g.getFontMetrics();
		g.drawString(letter, (size - fm.stringWidth(letter)) / 2, (size - fm.getHeight()) / 2 + fm.getAscent());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
