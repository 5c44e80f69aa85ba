package standin;

import java.awt.Color;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.StringJoiner;

/**
 * Part of the stand-in for the app's servers (StandInServer): the skins of the settings, read from
 * stubs/data/skins.txt (its format is described at its top): the list at /user/gettheme, a preview
 * picture of each skin, and each skin's apk file, placeholder bytes of the listed size.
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
			server.file(StandInServer.LOGIN_HOST, picture,
					StandInServer.png(300, 160, new Color(Integer.parseInt(f[5], 16)), f[1]));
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
}
