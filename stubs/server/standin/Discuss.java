package standin;

import java.awt.Color;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import standin.FootballData.Match;

/**
 * Part of the stand-in for the app's servers (StandInServer): the discussion server
 * discuss.scores.example and the team logos of data.scores.example. getdiscussdata_and.aspx (and
 * getdiscussdata_b_and.aspx) give a match's header, its comments, the vote totals and the asking
 * user's own votes; discuss_and.aspx adds a comment and vote_and.aspx a vote, one a user for each
 * kind of vote, before kick-off. Comments and votes start from stubs/data/discuss.txt (its format
 * is at its top) and are kept in memory. A user is the uid, or for uid 0 (anonymous) the device of
 * the "client" header. Handlers run one at a time on the server's dispatcher thread.
 */
final class Discuss {
	private static final String SITE = "discuss.scores.example";

	/** A comment, and the user who sent it. */
	private static final class Post {
		int id;
		String mid, uid, name, level, parent, text, user;
		long time;

		/** id`match id`user id`user name`level`replied comment`text`time */
		String record() {
			return String.join("`", String.valueOf(id), mid, uid, name, level, parent, text, FootballData.time(time));
		}
	}

	/** A vote: kind 1 handicap (choice 0 win, 2 lose), kind 0 win/draw/lose (0, 1, 2). */
	private static final class Vote {
		int id;
		String mid, uid, user, kind, choice, ht;
		long time;
	}

	private final FootballData data;
	private final List<Post> posts = new ArrayList<>();
	private final List<Vote> votes = new ArrayList<>();
	/** The votes before the server's start by match: handicap win, handicap lose, win, draw, lose. */
	private final Map<String, int[]> totals = new HashMap<>();
	/** Name and level of the users of the data, by uid. */
	private final Map<String, String[]> users = new HashMap<>();
	private int lastPost, lastVote;

	Discuss(StandInServer server, FootballData data, Path file) throws IOException {
		this.data = data;
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			if (f[0].equals("post")) {
				Post p = new Post();
				p.id = Integer.parseInt(f[1]);
				p.mid = f[2];
				p.uid = f[3];
				p.name = f[4];
				p.level = f[5];
				p.parent = f[6];
				p.text = f[7];
				p.time = data.start + Long.parseLong(f[8]) * 60000;
				p.user = f[3];
				posts.add(p);
				users.put(p.uid, new String[] {p.name, p.level});
				lastPost = Math.max(lastPost, p.id);
			} else if (f[0].equals("vote")) {
				totals.put(f[1], new int[] {Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]),
						Integer.parseInt(f[5]), Integer.parseInt(f[6])});
			} else {
				throw new IOException("unknown record: " + line);
			}
		}
		server.route(SITE, "/getdiscussdata_and.aspx", this::fetch);
		server.route(SITE, "/getdiscussdata_b_and.aspx", this::fetch);
		server.route(SITE, "/discuss_and.aspx", this::post);
		server.route(SITE, "/vote_and.aspx", this::vote);
		// a badge of each team: its initials on a colour drawn from its id
		for (String[] team : data.teams.values()) {
			StringBuilder initials = new StringBuilder();
			for (String word : team[1].split(" ")) {
				if (initials.length() < 2 && Character.isLetter(word.charAt(0))) {
					initials.append(word.charAt(0));
				}
			}
			server.file("data.scores.example", "/team_data/" + team[0] + "/logo_Img/club_logo.gif",
					StandInServer.png(64, 64, Color.getHSBColor(Integer.parseInt(team[0]) * 0.137f % 1, 0.7f, 0.75f),
							initials.toString()));
		}
	}

	/** uid, or the device for an anonymous user */
	private static String user(String uid, StandInServer.Request r) {
		return uid.isEmpty() || uid.equals("0") ? "device " + r.phoneId : uid;
	}

	/** "1" for an unknown match, else a flat object of string values (the app splits it on quotes). */
	private String fetch(StandInServer.Request r) {
		Match m = data.matches.get(r.get("id"));
		if (m == null) {
			return "1";
		}
		long t = data.now();
		String user = user(r.get("uid"), r);
		// the match's comments due by now, newest first
		StringJoiner d = new StringJoiner(";");
		posts.stream().filter(p -> p.mid.equals(m.mid) && p.time <= t)
				.sorted(Comparator.comparingLong((Post p) -> p.time).reversed()).forEach(p -> d.add(p.record()));
		int[] v = totals.getOrDefault(m.mid, new int[5]).clone();
		String vs = "", vr = "";
		boolean over = FootballData.ended(data.status(m, t));
		for (Vote x : votes) {
			if (!x.mid.equals(m.mid)) {
				continue;
			}
			v[x.kind.equals("1") ? (x.choice.equals("0") ? 0 : 1) : 2 + Integer.parseInt(x.choice)]++;
			if (x.user.equals(user)) {
				// id`user id`kind`choice`result`game over`handicap`time: the app reads the choice
				// from the fourth field
				String own = String.join("`", String.valueOf(x.id), x.uid, x.kind, x.choice, "0", over ? "1" : "0",
						x.ht, FootballData.time(x.time));
				if (x.kind.equals("1")) {
					vr = own;
				} else {
					vs = own;
				}
			}
		}
		String[] u = data.update(m, t).split("`");
		String[] league = data.leagues.get(m.cid);
		return json("id", m.mid, "cn", league[2], "cc", league[3], "st", FootballData.time(m.kickoff), "na",
				data.teams.get(m.home)[1], "nb", data.teams.get(m.away)[1], "s", u[2] + "-" + u[3], "hi", handicap(m, t),
				"d", d.toString(), "v", m.mid + "`" + v[0] + "`0`" + v[1] + "`" + v[2] + "`" + v[3] + "`" + v[4], "vs",
				vs, "vr", vr);
	}

	/** The Asian line of the first company, "-" before it when the away side gives it; "" without odds. */
	private String handicap(Match m, long t) {
		String odds = data.odds(m, data.companies.get(0)[0], t);
		if (odds == null) {
			return "";
		}
		String[] asia = odds.split("`")[3].split("/");
		return (asia[3].equals("1") && Double.parseDouble(asia[2]) != 0 ? "-" : "") + asia[2];
	}

	/** The new comment's id; "0" when the user sent the same text on this match before; "-1" else. */
	private String post(StandInServer.Request r) {
		Match m = data.matches.get(r.get("Gameid"));
		// quotes and the app's separators cannot travel in the replies
		String text = r.get("Content").replace('"', '\'').replace('`', '\'').replace(';', ',').trim();
		if (m == null || text.isEmpty()) {
			return "-1";
		}
		String uid = r.get("Uid"), user = user(uid, r);
		for (Post p : posts) {
			if (p.mid.equals(m.mid) && p.user.equals(user) && p.text.equals(text)) {
				return "0";
			}
		}
		String[] who = users.getOrDefault(uid, uid.equals("0") ? new String[] {"", "1"} : new String[] {"user" + uid, "1"});
		Post p = new Post();
		p.id = ++lastPost;
		p.mid = m.mid;
		p.uid = uid;
		p.name = who[0];
		p.level = who[1];
		p.parent = r.get("Parentid").matches("[0-9]+") ? r.get("Parentid") : "0";
		p.text = text;
		p.time = data.now();
		p.user = user;
		posts.add(p);
		return String.valueOf(p.id);
	}

	/** The vote's id; "-1" for a wrong match or choice, "-2" for a second vote, "-3" after kick-off. */
	private String vote(StandInServer.Request r) {
		Match m = data.matches.get(r.get("Gameid"));
		String kind = r.get("votetype"), choice = r.get("voteobj");
		if (m == null || !(kind.equals("1") ? choice.matches("[02]") : kind.equals("0") && choice.matches("[012]"))) {
			return "-1";
		}
		String uid = r.get("Uid"), user = user(uid, r);
		for (Vote x : votes) {
			if (x.mid.equals(m.mid) && x.kind.equals(kind) && x.user.equals(user)) {
				return "-2";
			}
		}
		if (data.status(m, data.now()) != 0) {
			return "-3";
		}
		Vote x = new Vote();
		x.id = ++lastVote;
		x.mid = m.mid;
		x.uid = uid;
		x.user = user;
		x.kind = kind;
		x.choice = choice;
		x.ht = r.get("ht").matches("-?[0-9.]+") ? r.get("ht") : "0";
		x.time = data.now();
		votes.add(x);
		return String.valueOf(x.id);
	}

	/** Empty values are left out, as the app skips them. */
	private static String json(String... pairs) {
		StringJoiner j = new StringJoiner(",", "{", "}");
		for (int i = 0; i < pairs.length; i += 2) {
			if (!pairs[i + 1].isEmpty()) {
				j.add('"' + pairs[i] + "\":\"" + pairs[i + 1] + '"');
			}
		}
		return j.toString();
	}
}
