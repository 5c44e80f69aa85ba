package com.rennovex.common;

import java.util.Comparator;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Sorts the keys MatchSort joins into one string. No native library ships with the app, so the
 * sort is plain Java and IsLoadSuccess stays false (MatchSort then sorts matches itself).
 */
public class JniHelper {

	public static boolean IsLoadSuccess = false;

	public JniHelper() {
	}

	/**
	 * Returns the sep-joined keys in ascending order, each followed by sep; empty and repeated
	 * keys are dropped. A leading number compares by value, the rest as text: cup keys are grade
	 * + code, so "2XYZ" comes before "10ABC" and the unknown grade 100000 comes last, while match
	 * keys (starting with a four-digit year) keep plain text order, as MatchBean.compareTo.
	 */
	public String sortByLess(String joined, String sep) {
		TreeSet<String> keys = new TreeSet<String>(new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return compareKeys(a, b);
			}
		});
		for (String key : joined.split(Pattern.quote(sep))) {
			if (key.length() > 0) {
				keys.add(key);
			}
		}
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			sb.append(key).append(sep);
		}
		return sb.toString();
	}

	private static int compareKeys(String a, String b) {
		String numA = leadingNumber(a);
		String numB = leadingNumber(b);
		// Without leading zeros, a longer number is the larger one.
		int rs = numA.length() - numB.length();
		if (rs == 0) {
			rs = numA.compareTo(numB);
		}
		return rs != 0 ? rs : a.compareTo(b);
	}

	private static String leadingNumber(String key) {
		int end = 0;
		while (end < key.length() && Character.isDigit(key.charAt(end))) {
			end++;
		}
		return key.substring(0, end).replaceFirst("^0+", "");
	}
}
