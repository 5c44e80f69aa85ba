package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's servers (StandInServer): its football data, read from
 * stubs/data/football.txt (the format is described at the top of that file): leagues, teams,
 * matches, the events that fall due at times relative to the server's start, and odds. It gives
 * every match's state at a time, the records in the forms the app's parsers read, and the version
 * numbers of the update requests.
 */
final class FootballData {
	/** Server times are UTC+8 wall-clock times. */
	static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
	private static final long MIN = 60000;
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static final class Match {
		String mid, cid, home, away, half, remarks = "";
		long kickoff;
		boolean live;	// in the live list ("m" time)
		int[] score = {0, 0}, red = {0, 0};
	}

	/** Something that falls due at a time: goal, red, status, odds, or "phase" (a half starts or ends). */
	static final class Event {
		final long time;
		final String mid;
		final String kind;
		final String[] args;

		Event(long time, String mid, String kind, String[] args) {
			this.time = time;
			this.mid = mid;
			this.kind = kind;
			this.args = args;
		}
	}

	/** The server's start, on the minute: "m" times count from here. */
	final long start;
	/** First version number of this server life: a version is base + the number of changes due. */
	final long base;
	private volatile long shift;	// moves the clock (tests)

	final List<String[]> companies = new ArrayList<>();	// id, name
	/** cid, name, full name, colour, grade, recommended, code */
	final Map<String, String[]> leagues = new LinkedHashMap<>();
	final Map<String, String[]> teams = new HashMap<>();	// tid, name, rank
	final Map<String, Match> matches = new LinkedHashMap<>();
	String[] newest;	// version, sizeKB, force, text; null = the app is the newest
	/** Everything that changes a match's state, by time. */
	private final List<Event> changes = new ArrayList<>();
	/** Odds lines by time, the opening ones first. */
	private final List<Event> odds = new ArrayList<>();
	/** The odds lines that change odds, by time. */
	private final List<Event> oddsChanges = new ArrayList<>();

	FootballData(Path file) throws IOException {
		start = System.currentTimeMillis() / MIN * MIN;
		base = start / 1000 % 1000000 * 1000;
		LocalDate today = date(start);
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "company":
				companies.add(new String[] {f[1], f[2]});
				break;
			case "newest":
				newest = new String[] {f[1], f[2], f[3], f[4]};
				break;
			case "league":
				leagues.put(f[1], new String[] {f[1], f[2], f[3], f[4], f[5], f[6], f[7]});
				break;
			case "team":
				teams.put(f[1], new String[] {f[1], f[2], f[3]});
				break;
			case "match":
				Match m = new Match();
				m.mid = f[1];
				m.cid = f[2];
				m.live = f[3].startsWith("m");
				if (m.live) {
					m.kickoff = start + Long.parseLong(f[3].substring(1)) * MIN;
				} else {
					String[] d = f[3].substring(1).split(" ");
					m.kickoff = today.plusDays(Long.parseLong(d[0])).atTime(LocalTime.parse(d[1])).toInstant(ZONE)
							.toEpochMilli();
				}
				m.home = f[4];
				m.away = f[5];
				if (f.length > 9) {
					m.score = pair(f[6]);
					m.half = f[7].isEmpty() ? null : f[7];
					m.red = pair(f[8]);
					m.remarks = f[9];
				}
				matches.put(m.mid, m);
				// the halves start and end
				for (long p : new long[] {0, 45, 60, 105}) {
					changes.add(new Event(m.kickoff + p * MIN, m.mid, "phase", new String[0]));
				}
				break;
			case "odds":
				odds.add(new Event(Long.MIN_VALUE, f[1], "odds", new String[] {f[2], f[3], f[4], f[5]}));
				break;
			case "at":
				Event e = new Event(start + (long) (Double.parseDouble(f[1]) * MIN), f[2], f[3],
						java.util.Arrays.copyOfRange(f, 4, f.length));
				if (e.kind.equals("odds")) {
					odds.add(e);
					oddsChanges.add(e);
				} else {
					changes.add(e);
				}
				break;
			default:
				throw new IOException("unknown record: " + line);
			}
		}
		Comparator<Event> byTime = Comparator.comparingLong(e -> e.time);
		changes.sort(byTime);
		odds.sort(byTime);
		oddsChanges.sort(byTime);
	}

	private static int[] pair(String s) {
		String[] p = s.split("-");
		return s.isEmpty() ? new int[] {0, 0} : new int[] {Integer.parseInt(p[0]), Integer.parseInt(p[1])};
	}

	long now() {
		return System.currentTimeMillis() + shift;
	}

	/** Sets the clock to the given minute after the server's start; it runs on from there. */
	void setMinute(double minute) {
		shift = start + (long) (minute * MIN) - System.currentTimeMillis();
	}

	static LocalDate date(long t) {
		return Instant.ofEpochMilli(t).atOffset(ZONE).toLocalDate();
	}

	static String time(long t) {
		return Instant.ofEpochMilli(t).atOffset(ZONE).format(TIME);
	}

	// ---- state of a match at time t

	int status(Match m, long t) {
		long p = t - m.kickoff;
		int s = p >= 105 * MIN ? 4 : p >= 60 * MIN ? 3 : p >= 45 * MIN ? 2 : p >= 0 ? 1 : 0;
		for (Event e : changes) {
			if (e.time <= t && e.mid.equals(m.mid) && e.kind.equals("status")) {
				s = Integer.parseInt(e.args[0]);
			}
		}
		return s;
	}

	/** Goals ("goal") or red cards ("red") of both sides up to time t. */
	private int[] count(Match m, String kind, long t) {
		int[] n = (kind.equals("goal") ? m.score : m.red).clone();
		for (Event e : changes) {
			if (e.time <= t && e.mid.equals(m.mid) && e.kind.equals(kind)) {
				n[e.args[0].equals("A") ? 0 : 1]++;
			}
		}
		return n;
	}

	private String halfScore(Match m, long t) {
		if (m.half != null) {
			return m.half;
		}
		if (t < m.kickoff + 45 * MIN) {
			return "";
		}
		int[] h = count(m, "goal", m.kickoff + 45 * MIN);
		return h[0] + "-" + h[1];
	}

	static boolean ended(int s) {
		return !(s < 4 || s == 7 || s == 8 || s == 9 || s == 11 || s == 17);
	}

	private static boolean inPlay(int s) {
		return s > 0 && s < 4 || s == 7 || s == 8 || s == 9 || s == 11;
	}

	// ---- records

	/** League record: 6 fields (live, finished, fixture lists) or 7 with the full name (follows). */
	String cup(String cid, boolean full) {
		String[] l = leagues.get(cid);
		return full ? String.join("`", l) : String.join("`", l[0], l[1], l[3], l[4], l[5], l[6]);
	}

	/** Match record of 22 fields, or its first 20. */
	String match(Match m, long t, int fields) {
		String[] a = teams.get(m.home), b = teams.get(m.away);
		int[] score = count(m, "goal", t), red = count(m, "red", t);
		int status = status(m, t);
		String r = String.join("`", m.mid, m.cid, time(m.kickoff), String.valueOf(status), a[0], a[1], a[2],
				String.valueOf(red[0]), String.valueOf(score[0]), b[0], b[1], b[2], String.valueOf(red[1]),
				String.valueOf(score[1]), halfScore(m, t), "0", "0", "1", m.remarks, a[0]);
		// the 21st field opens the match's discussion (Discuss.java)
		return fields < 22 ? r : r + "`1`" + time(halfStart(m, t));
	}

	/** Start of the current half (the kick-off until the second half starts). */
	private static long halfStart(Match m, long t) {
		return t >= m.kickoff + 60 * MIN ? m.kickoff + 60 * MIN : m.kickoff;
	}

	/** Fixture record of 10 fields. */
	String fixture(Match m) {
		String[] a = teams.get(m.home), b = teams.get(m.away);
		return String.join("`", m.mid, m.cid, time(m.kickoff), a[0], a[1], b[0], b[1], "0", "1", a[0]);
	}

	/** Short update record ("us"). */
	String update(Match m, long t) {
		int[] score = count(m, "goal", t), red = count(m, "red", t);
		String half = halfScore(m, t);
		return String.join("`", m.mid, String.valueOf(status(m, t)), String.valueOf(score[0]),
				String.valueOf(score[1]), String.valueOf(red[0]), String.valueOf(red[1]), time(halfStart(m, t)),
				half.isEmpty() ? "-" : half, m.remarks, time(m.kickoff));
	}

	/** The odds lines of a match and company due at t: {opening, current}, or null. */
	private Event[] oddsOf(Match m, String com, long t) {
		Event first = null, last = null;
		for (Event e : odds) {
			if (e.time <= t && e.mid.equals(m.mid) && e.args[0].equals(com)) {
				if (first == null) {
					first = e;
				}
				last = e;
			}
		}
		return first == null ? null : new Event[] {first, last};
	}

	/** Odds record: mid`live`europe`asia`size`europeInit`asiaInit`sizeInit, or null. */
	String odds(Match m, String com, long t) {
		Event[] o = oddsOf(m, com, t);
		if (o == null) {
			return null;
		}
		String live = inPlay(status(m, t)) ? "1" : "0";
		String[] c = o[1].args, i = o[0].args;
		return String.join("`", m.mid, live, c[1] + "/" + live, c[2] + "/" + live, c[3] + "/" + live, i[1],
				i[2] + "/0", i[3]);
	}

	/** Odds update record: mid`com`live`europe`asia`size, or null. */
	String oddsUpdate(Match m, String com, long t) {
		Event[] o = oddsOf(m, com, t);
		if (o == null) {
			return null;
		}
		String live = inPlay(status(m, t)) ? "1" : "0";
		String[] c = o[1].args;
		return String.join("`", m.mid, com, live, c[1] + "/" + live, c[2] + "/" + live, c[3] + "/" + live);
	}

	// ---- versions

	String scoreVersion(long t) {
		return String.valueOf(base + due(changes, t));
	}

	String oddsVersion(long t) {
		return String.valueOf(base + due(oddsChanges, t));
	}

	/** The changes after score version v up to t, or null when v is no version of this server life. */
	List<Event> changesSince(String v, long t) {
		return since(changes, v, t);
	}

	List<Event> oddsSince(String v, long t) {
		return since(oddsChanges, v, t);
	}

	private static int due(List<Event> list, long t) {
		int n = 0;
		while (n < list.size() && list.get(n).time <= t) {
			n++;
		}
		return n;
	}

	private List<Event> since(List<Event> list, String v, long t) {
		long n;
		try {
			n = Long.parseLong(v) - base;
		} catch (NumberFormatException e) {
			return null;
		}
		int now = due(list, t);
		return n < 0 || n > now ? null : list.subList((int) n, now);
	}
}
