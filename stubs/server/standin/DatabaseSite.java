package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringJoiner;

/**
 * Part of the stand-in for the app's servers (StandInServer): the database site's data_index.php,
 * from stubs/data/database.txt (the format is described at the top of that file): type 0 the zones,
 * type 1 the countries of zone "id", type 2 the leagues and cups of country "con". Records are
 * joined by ";", fields by "`". A list without entries gives "{}", which the app's parsers take as
 * no data.
 */
final class DatabaseSite {
	private final List<String[]> zones = new ArrayList<>();	// id, name
	private final List<String[]> countries = new ArrayList<>();	// id, zone id, name
	private final List<String[]> leagues = new ArrayList<>();	// id, country id, short name, full name, season

	DatabaseSite(StandInServer server, Path file) throws IOException {
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			String[] rest = Arrays.copyOfRange(f, 1, f.length);
			if (f[0].equals("zone")) {
				zones.add(rest);
			} else if (f[0].equals("country")) {
				countries.add(rest);
			} else if (f[0].equals("league")) {
				leagues.add(rest);
			}
		}
		server.route("data.mobi.scores.example", "/read/data_index.php", this::reply);
	}

	private String reply(StandInServer.Request r) {
		StringJoiner list = new StringJoiner(";");
		String key = "";
		if (r.get("type").equals("0")) {
			// Database.analyticZone: id`name
			key = "z";
			for (String[] z : zones) {
				list.add(z[0] + "`" + z[1]);
			}
		} else if (r.get("type").equals("1")) {
			// LeagueAnalysis, LeagueBean: id`name`zone id
			key = "con";
			for (String[] c : countries) {
				if (c[1].equals(r.get("id"))) {
					list.add(c[0] + "`" + c[2] + "`" + c[1]);
				}
			}
		} else if (r.get("type").equals("2")) {
			// CupAnalysis, DatabaseCupBean: id`country id`short name`zone id`full name`season
			key = "lea";
			for (String[] l : leagues) {
				if (l[1].equals(r.get("con"))) {
					list.add(l[0] + "`" + l[1] + "`" + l[2] + "`" + r.get("id") + "`" + l[3] + "`" + l[4]);
				}
			}
		}
		return list.length() == 0 ? "{}" : "{\"" + key + "\":\"" + list + "\"}";
	}
}
