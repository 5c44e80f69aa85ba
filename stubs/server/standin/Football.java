package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;
import java.util.function.Function;
import java.util.function.Predicate;

import standin.FootballData.Event;
import standin.FootballData.Match;

/**
 * Part of the stand-in for the app's servers (StandInServer): the main server's football requests,
 * leagues, matches and odds of the live list, the followed matches, finished results and fixtures,
 * setting the follows, and the update requests. Every reply is built from FootballData at the time
 * of the request. Handlers run one at a time on the server's dispatcher thread.
 */
final class Football {
	private final FootballData data;

	Football(StandInServer server, FootballData data) {
		this.data = data;
		server.main("/football/getlc", r -> json("c", cups(live(""), false)));
		server.main("/football/getlm", r -> matches(live(r.get("filt")), 22, data.now()));
		server.main("/football/getlo", r -> odds(live(r.get("filt")), r.get("com"), data.now()));
		server.main("/football/getam", r -> {
			r.device.followsChanged = false;
			List<Match> list = follows(r);
			long t = data.now();
			return list.isEmpty() ? "{}" : json("c", cups(list, true), "nv", data.scoreVersion(t), "d",
					records(list, m -> data.match(m, t, 22)));
		});
		server.main("/football/getao", r -> odds(follows(r), r.get("com"), data.now()));
		server.main("/user/setfm", r -> {
			r.device.follows.clear();
			for (String mid : r.get("filt").split(";")) {
				if (data.matches.containsKey(mid)) {
					r.device.follows.add(mid);
				}
			}
			r.device.followsChanged = true;
			return String.valueOf(r.device.follows.size());
		});
		server.main("/football/getlmu", r -> scoreUpdate(r.get("v"), live(r.get("filt"))));
		// after a change of the follows the followed list is fetched again
		server.main("/football/getamu",
				r -> r.device.followsChanged ? "{REFRESH}" : scoreUpdate(r.get("v"), follows(r)));
		server.main("/football/getlou", r -> oddsUpdate(r.get("v"), live(""), r.get("com")));
		server.main("/football/getaou", r -> oddsUpdate(r.get("v"), follows(r), r.get("com")));
		// finished results of a date YYYY-MM-DD
		server.main("/football/getrc", r -> json("c", cups(finished(r.get("date"), "", data.now()), false)));
		server.main("/football/getrm", r -> {
			long t = data.now();
			return matches(finished(r.get("date"), r.get("filt"), t), 20, t);
		});
		server.main("/football/getro", r -> {
			long t = data.now();
			return odds(finished(r.get("date"), r.get("filt"), t), r.get("com"), t);
		});
		// fixtures of day 1 (tomorrow) to 7
		server.main("/football/getfc", r -> json("c", cups(fixtures(r.get("date"), "", data.now()), false)));
		server.main("/football/getfm", r -> {
			long t = data.now();
			return json("nv", data.scoreVersion(t), "d",
					records(fixtures(r.get("date"), r.get("filt"), t), data::fixture));
		});
		server.main("/football/getfo", r -> {
			long t = data.now();
			return odds(fixtures(r.get("date"), r.get("filt"), t), r.get("com"), t);
		});
	}

	// ---- lists

	private List<Match> select(Predicate<Match> p) {
		List<Match> list = new ArrayList<>();
		for (Match m : data.matches.values()) {
			if (p.test(m)) {
				list.add(m);
			}
		}
		return list;
	}

	/** The cup ids of a "filt" parameter: ids joined by ";", or "all" (also empty) for every cup. */
	private static Predicate<Match> filter(String filt) {
		Set<String> cids = new HashSet<>(Arrays.asList(filt.split("[;,]")));
		return filt.isEmpty() || filt.equals("all") ? m -> true : m -> cids.contains(m.cid);
	}

	private List<Match> live(String filt) {
		return select(filter(filt).and(m -> m.live));
	}

	private List<Match> follows(StandInServer.Request r) {
		return select(m -> r.device.follows.contains(m.mid));
	}

	private List<Match> finished(String date, String filt, long t) {
		String[] d = date.split("-");
		LocalDate day = LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
		return select(filter(filt).and(m -> FootballData.date(m.kickoff).equals(day)
				&& FootballData.ended(data.status(m, t))));
	}

	private List<Match> fixtures(String index, String filt, long t) {
		LocalDate day = FootballData.date(t).plusDays(Integer.parseInt(index));
		return select(filter(filt).and(m -> FootballData.date(m.kickoff).equals(day) && data.status(m, t) == 0));
	}

	// ---- replies

	private String cups(List<Match> list, boolean full) {
		StringJoiner j = new StringJoiner(";");
		for (String cid : data.leagues.keySet()) {
			if (list.stream().anyMatch(m -> m.cid.equals(cid))) {
				j.add(data.cup(cid, full));
			}
		}
		return j.toString();
	}

	private static String records(List<Match> list, Function<Match, String> record) {
		StringJoiner j = new StringJoiner(";");
		for (Match m : list) {
			String s = record.apply(m);
			if (s != null) {
				j.add(s);
			}
		}
		return j.toString();
	}

	private String matches(List<Match> list, int fields, long t) {
		return json("nv", data.scoreVersion(t), "d", records(list, m -> data.match(m, t, fields)));
	}

	/** One object per asked company ("com": ids joined by ";"). */
	private String odds(List<Match> list, String com, long t) {
		String v = data.oddsVersion(t);
		StringJoiner out = new StringJoiner(";");
		for (String c : com.split("[;,]")) {
			if (!c.isEmpty()) {
				out.add(json("v", v, "onv", v, "com", c, "o", records(list, m -> data.odds(m, c, t))));
			}
		}
		return out.toString();
	}

	/** The matches of the list changed after version v. */
	private String scoreUpdate(String v, List<Match> list) {
		long t = data.now();
		List<Event> changes = data.changesSince(v, t);
		if (changes == null) {
			return "{REFRESH}";
		}
		if (changes.isEmpty()) {
			return "{}";
		}
		StringJoiner us = new StringJoiner(";");
		for (Match m : list) {
			if (changes.stream().anyMatch(e -> e.mid.equals(m.mid))) {
				us.add(data.update(m, t));
			}
		}
		String nv = data.scoreVersion(t);
		return us.length() == 0 ? json("nv", nv) : json("nv", nv, "us", us.toString());
	}

	/** The odds of the list's matches and the asked companies changed after version v. */
	private String oddsUpdate(String v, List<Match> list, String com) {
		long t = data.now();
		List<Event> changes = data.oddsSince(v, t);
		if (changes == null) {
			return "{REFRESH}";
		}
		if (changes.isEmpty()) {
			return "{}";
		}
		Set<String> coms = new HashSet<>(Arrays.asList(com.split("[;,]")));
		Set<String> ou = new LinkedHashSet<>();
		for (Event e : changes) {
			Match m = data.matches.get(e.mid);
			if (coms.contains(e.args[0]) && list.contains(m)) {
				ou.add(data.oddsUpdate(m, e.args[0], t));
			}
		}
		String onv = data.oddsVersion(t);
		return ou.isEmpty() ? json("onv", onv) : json("onv", onv, "ou", String.join(";", ou));
	}

	/** A JSON object of string values from name, value pairs. */
	private static String json(String... pairs) {
		StringJoiner j = new StringJoiner(",", "{", "}");
		for (int i = 0; i < pairs.length; i += 2) {
			j.add('"' + pairs[i] + "\":\"" + pairs[i + 1].replace("\\", "\\\\").replace("\"", "\\\"") + '"');
		}
		return j.toString();
	}
}
