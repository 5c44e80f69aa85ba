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
import java.util.StringJoiner;

import javax.imageio.ImageIO;

/**
 * The skins of the settings (protocol.md 8.5 and 9.3), read from stubs/data/skins.txt (its format
 * is described at its top): the list at /user/gettheme, a preview picture of each skin drawn here,
 * and each skin's apk file, placeholder bytes of the listed size.
 */
final class Skins {

	Skins(StandInServer server, Path file) throws IOException {
		StringJoiner list = new StringJoiner(";");
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			// id, name, package, size KB, versions, bar colour, background colour
			String[] f = line.split("\\|", -1);
			String picture = "/public/theme/picture/skin" + f[0] + ".png";
			String apk = "/public/theme/file/" + f[2] + ".apk";
			// id`name`picture`apk`size KB`package`(unused)`versions
			list.add(String.join("`", f[0], f[1], picture, apk, f[3], f[2], "1", f[4]));
			// the app joins the paths to SERVER_URL, which the login reply sets to LOGIN_HOST
			server.file(StandInServer.LOGIN_HOST, picture, png(f[1], new Color(Integer.parseInt(f[5], 16)),
					new Color(Integer.parseInt(f[6], 16))));
			int size = Integer.parseInt(f[3]) * 1024;
			server.route("main", apk, r -> apk(f[2], size));
		}
		String reply = list.length() > 0 ? list.toString() : "0";
		server.main("/user/gettheme", r -> reply);
	}

	/** size bytes of text naming the skin: a stand-in for the skin's package. */
	private static String apk(String pack, int size) {
		String text = "placeholder apk of the skin " + pack + "\n";
		return text.repeat(size / text.length() + 1).substring(0, size);
	}

	/** A preview: the top bar in the bar colour over the background, with the name on it. */
	private static byte[] png(String name, Color bar, Color bg) throws IOException {
		int w = 300, h = 160;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(bg);
		g.fillRect(0, 0, w, h);
		g.setColor(bar);
		g.fillRect(0, 0, w, h / 5);
		g.fillRect(0, h - h / 6, w, h / 6);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// dark text on light backgrounds, white on dark ones
		boolean light = bg.getRed() * 299 + bg.getGreen() * 587 + bg.getBlue() * 114 > 150000;
		g.setColor(light ? Color.BLACK : Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, h / 5));
		FontMetrics m = g.getFontMetrics();
		g.drawString(name, (w - m.stringWidth(name)) / 2, (h - m.getHeight()) / 2 + m.getAscent());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
