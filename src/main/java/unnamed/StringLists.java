/*
 * Joins string lists into one separated string and splits such strings back, with blank-string
 * helpers. Both directions map missing input to null rather than to an empty value.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StringLists {

	public static String join(List<String> list) {
		return join(list, ",");
	}

	/**
	 * A null list gives null and an empty list gives "". A null element is written as "null".
	 */
	public static String join(List<String> list, String sep) {
		if (list == null)
			return null;

		StringBuilder sb = new StringBuilder();

		boolean first = true;

		for (String s : list) {

			if (!first) {
				sb.append(sep);
			} else {
				first = false;
			}
			sb.append(s);
		}

		return sb.toString();
	}

	public static ArrayList<String> split(String list) {
		return split(list, ",");
	}
	public static ArrayList<String> split(String s, String spliter) {
		ArrayList<String> l = new ArrayList<String>();

		if (TextUtils.isEmpty(s)) {
			l = null;
		} else {
			// String.split treats spliter as a regex and drops trailing empty items, so "a,,b,"
			// yields [a, "", b].
			String[] items = s.split(spliter);
			for (String item : items) {
				l.add(item);
			}
		}

		return l;

	}

	public static boolean isBlank(String string) {
		if (string == null) {
			return true;
		}
		return string.trim().isEmpty();
	}

	/**
	 * Returns the first argument with non-whitespace content, or null when none has any.
	 */
	public static String firstNotBlank(String... list) {
		if (list == null || list.length == 0) {
			return null;
		}
		for (String s : list) {
			if (!isBlank(s)) {
				return s;
			}
		}
		return null;
	}

}
