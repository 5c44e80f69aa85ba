package com.dalrivo.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Base64;
import android.util.SparseArray;

import com.loopj.android.http.RequestParams;
import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.controller.OddsController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers shared by the whole app: field parsing, dates, cup filters, match status groups,
 * odds company selections and a few phone services.
 */
public class ScoreCommon {

	private final static String TAG = "xy-ScoreCommon:";

	/** Text form of the dates kept in the database (DateToString / StringToDate). */
	private final static String DB_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 按字面分隔符拆分，保留末尾的空字段；null 返回空数组
	 */
	public static String[] split(String s, String sep) {
		if (s == null) {
			return new String[0];
		}
		return s.split(Pattern.quote(sep), -1);
	}

	/** An optionally signed run of digits, so Integer.parseInt / Long.parseLong may take it. */
	public static boolean isNumber(String s) {
		return s != null && s.matches("[+-]?\\d+");
	}

	/** Integer.parseInt that gives 0 for null or text that is no int. */
	public static int getInteger(String s) {
		if (s == null) {
			return 0;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** One field of a server record: null gives "", anything else is trimmed. */
	public static String format(String s) {
		return s == null ? "" : s.trim();
	}

	/** Replaces every occurrence of from, literally. */
	public static String replaceAll(String s, String from, String to) {
		return s == null ? null : s.replace(from, to);
	}

	/** Replaces the first occurrence of from, literally. */
	public static String replaceFirst(String s, String from, String to) {
		int index = s == null ? -1 : s.indexOf(from);
		if (index < 0) {
			return s;
		}
		return s.substring(0, index) + to + s.substring(index + from.length());
	}

	/** "1"/"true" give true, "0"/"false" give false, anything else (null too) gives dflt. */
	public static boolean getBoolean(String s, boolean dflt) {
		String v = format(s);
		if (v.equals("1") || v.equalsIgnoreCase("true")) {
			return true;
		}
		if (v.equals("0") || v.equalsIgnoreCase("false")) {
			return false;
		}
		return dflt;
	}

	/**
	 * Server time in ms on the same clock as the DateTimes built through formatDate: the login
	 * offset gives the server's wall clock read in the phone's zone, and timeZoneDiff moves it
	 * back to the real instant.
	 */
	public static long getServerTime() {
		return System.currentTimeMillis() - ScoreStatic.differenceTimeLng + ScoreStatic.timeZoneDiff;
	}

	/** Server date-time (UTC+8) shown in the phone's zone; same as formatDate(s, true). */
	public static String formatDate(String serverDateTime) {
		return formatDate(serverDateTime, true);
	}

	/**
	 * "yyyy-M-d H:m[:s]" in server time (UTC+8) moved by ScoreStatic.timeZoneDiff into the
	 * phone's zone, in the same form. Text without a time part, or that does not parse, and any
	 * text when isZoneDiff is false comes back as it is.
	 */
	public static String formatDate(String dateTime, boolean isZoneDiff) {
		if (!isZoneDiff || dateTime == null) {
			return dateTime;
		}
		String[] f = dateTime.trim().split("[- :]+");
		if (f.length < 5) {
			return dateTime;
		}
		int[] n = new int[6];
		for (int i = 0; i < f.length && i < n.length; i++) {
			if (!isNumber(f[i])) {
				return dateTime;
			}
			n[i] = getInteger(f[i]);
		}
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.clear();
		c.set(n[0], n[1] - 1, n[2], n[3], n[4], n[5]);
		c.add(Calendar.MILLISECOND, ScoreStatic.timeZoneDiff);
		String rs = String.format(Locale.US, "%d-%02d-%02d %02d:%02d", c.get(Calendar.YEAR),
				c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		if (f.length > 5) {
			rs += String.format(Locale.US, ":%02d", c.get(Calendar.SECOND));
		}
		return rs;
	}

	public static String DateToString(Date d) {
		return new SimpleDateFormat(DB_DATE_FORMAT, Locale.US).format(d);
	}

	/** Inverse of DateToString; text that does not parse gives new Date(0), never null. */
	public static Date StringToDate(String s) {
		try {
			return new SimpleDateFormat(DB_DATE_FORMAT, Locale.US).parse(format(s));
		} catch (ParseException e) {
			return new Date(0);
		}
	}

	/**
	 * 保存筛选的联赛：Java 序列化后转为 Base64 文本，getCupFiltList 还原
	 */
	public static String saveObject(Object o) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(o);
			out.close();
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			DebugUtil.error(TAG, "saveObject:" + e.getMessage());
			return "";
		}
	}

	/** Inverse of saveObject; bad or empty text gives an empty Vector. */
	public static Vector<String> getCupFiltList(String s) {
		Vector<String> list = new Vector<String>();
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
					Base64.decode(format(s), Base64.DEFAULT)));
			Object o = in.readObject();
			in.close();
			if (o instanceof Vector) {
				for (Object id : (Vector<?>) o) {
					list.add((String) id);
				}
			}
		} catch (IOException | ClassNotFoundException | IllegalArgumentException
				| ClassCastException e) {
			DebugUtil.error(TAG, "getCupFiltList:" + e.getMessage());
			list.clear();
		}
		return list;
	}

	/** The "filt" parameter: cup ids joined with ";". */
	public static String getFilterStr(Vector<String> cupIds) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; cupIds != null && i < cupIds.size(); i++) {
			if (i > 0) {
				sb.append(";");
			}
			sb.append(cupIds.get(i));
		}
		return sb.toString();
	}

	/**
	 * 1: the new filter has a cup the old one lacks (fetch again), 2: cups were only removed
	 * (prune the cache), 3: nothing changed.
	 */
	public static int ifReGetData(Vector<String> oldFilter, Vector<String> newFilter) {
		Vector<String> oldF = oldFilter == null ? new Vector<String>() : oldFilter;
		Vector<String> newF = newFilter == null ? new Vector<String>() : newFilter;
		if (!oldF.containsAll(newF)) {
			return 1;
		}
		return newF.containsAll(oldF) ? 3 : 2;
	}

	/** The matches whose cup is in cupIds; a null list comes back as it is. */
	public static Vector<MatchBean> updateDelCup(Vector<MatchBean> matches, Vector<String> cupIds) {
		if (matches == null || cupIds == null) {
			return matches;
		}
		Vector<MatchBean> kept = new Vector<MatchBean>();
		for (MatchBean mb : matches) {
			if (mb != null && cupIds.contains(mb.getCid())) {
				kept.add(mb);
			}
		}
		return kept;
	}

	/** Gives every match the name, colour, code and grade of its cup. */
	public static void initMatchData(Vector<MatchBean> matches, Vector<ContestBean> cups) {
		if (matches == null || cups == null) {
			return;
		}
		for (MatchBean mb : matches) {
			for (int j = 0; mb != null && j < cups.size(); j++) {
				if (cups.get(j) != null && mb.setContest(cups.get(j))) {
					break;
				}
			}
		}
	}

	/** Latest finished-results date from the login reply, else yesterday on the phone. */
	public static void initFinishedDate(String date) {
		ScoreStatic.finishedDate = dayOrNow(date, -1);
	}

	/** First fixture day from the login reply, else tomorrow on the phone. */
	public static void initFixtureDate(String date) {
		ScoreStatic.fixtureDate = dayOrNow(date, 1);
	}

	private static DateTime dayOrNow(String date, int daysFromToday) {
		if (date != null && date.trim().matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
			return new DateTime(date.trim());
		}
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, daysFromToday);
		return new DateTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime()));
	}

	/** In play: halves, half-time, interruption and extra stages (MatchSort.sortTimeAndNewMR). */
	public static boolean getGoingStatus(int status) {
		return status == 1 || status == 2 || status == 3 || status == 5 || status == 7
				|| status == 8 || status == 9 || status == 11;
	}

	/** Not started: 0, and 17 for a future fixture. */
	public static boolean getUnStatus(int status) {
		return status == 17 || status == 0;
	}

	/** Over, postponed, cancelled or unknown: every status neither going nor not started. */
	public static boolean getGoneStatus(int status) {
		return !getGoingStatus(status) && !getUnStatus(status);
	}

	/** A score exists while in play and once finished (4, 10). */
	public static boolean getShowSocre(int status) {
		return getGoingStatus(status) || status == 4 || status == 10;
	}

	/** The half-time score exists once the first half (1) is over. */
	public static boolean getShowHalfScore(int status) {
		return getShowSocre(status) && status != 1;
	}

	public static SparseArray<String> copySparseArray(SparseArray<String> src) {
		return src == null ? new SparseArray<String>() : src.clone();
	}

	/**
	 * 1: newSel holds a company oldSel lacks (fetch again), 2: companies were only removed
	 * (redraw from cache), 3: the same companies. The odds requests of type (2 live, 3 finished,
	 * 4 fixture) then ask for newSel's companies ("com", ids joined with ";").
	 */
	public static int getOddsCompanyRefresh(SparseArray<String> newSel, SparseArray<String> oldSel,
			int type) {
		SparseArray<String> newS = copySparseArray(newSel);
		SparseArray<String> oldS = copySparseArray(oldSel);
		StringBuilder com = new StringBuilder();
		for (int i = 0; i < newS.size(); i++) {
			com.append(i > 0 ? ";" : "").append(newS.keyAt(i));
		}
		if (type == 2) {
			OddsController.liveCompanyStr = com.toString();
		} else if (type == 3) {
			OddsController.finishedCompanyStr = com.toString();
		} else if (type == 4) {
			OddsController.fixtureCompanyStr = com.toString();
		}
		if (!hasAllKeys(oldS, newS)) {
			return 1;
		}
		return hasAllKeys(newS, oldS) ? 3 : 2;
	}

	private static boolean hasAllKeys(SparseArray<String> all, SparseArray<String> some) {
		for (int i = 0; i < some.size(); i++) {
			if (all.indexOfKey(some.keyAt(i)) < 0) {
				return false;
			}
		}
		return true;
	}

	public static int dip2px(float density, float dp) {
		return (int) (dp * density + 0.5f);
	}

	/** CJK ideographs, CJK punctuation and full-width forms. */
	public static boolean isChinese(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}

	public static boolean isEmail(String s) {
		return s != null && s.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/** Plays a raw sound once. */
	public static void bellPhone(Context c, int rawResId) {
		MediaPlayer player = MediaPlayer.create(c, rawResId);
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}
	}

	public static void vibratPhone(Context c, long ms) {
		Vibrator vibrator = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(ms);
		}
	}

	/** True when the Play store installed this copy. */
	public static boolean isGooglePlay(Context c) {
		try {
			return "com.android.vending".equals(c.getPackageManager().getInstallerPackageName(
					c.getPackageName()));
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	public static boolean isApkInstalled(Context c, String packageName) {
		try {
			c.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void openUrl(Context c, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(c instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		c.startActivity(intent);
	}

	/** A partly downloaded APK has no zip central directory yet, so it does not open. */
	public static boolean isPackComplete(File apk) {
		ZipFile zip = null;
		try {
			zip = new ZipFile(apk);
			return zip.getEntry("AndroidManifest.xml") != null;
		} catch (IOException e) {
			return false;
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** Writes data to path, making its folders; null when that fails. */
	public static File getFileFromBytes(byte[] data, String path) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
			return file;
		} catch (IOException e) {
			DebugUtil.error(TAG, "getFileFromBytes:" + e.getMessage());
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static RequestParams getParamsFromMap(HashMap<String, String> map) {
		return new RequestParams(map);
	}

	/**
	 * The "client" value: AES/ECB/PKCS5Padding under the MD5 of key, as Base64 text. The server
	 * and CipherService.decrypt use the same scheme.
	 */
	public static String encodeUserID(String plain, String key) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5")
					.digest(key.getBytes("UTF-8")), "AES"));
			return Base64.encodeToString(
					cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// AES and MD5 are on every Java platform, so this does not happen.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			// nor does a missing UTF-8
			throw new IllegalStateException(e);
		}
	}
}
