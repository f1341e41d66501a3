/*
 * Builds thumbnail URLs by appending one of three fixed image-processing query suffixes: small,
 * medium or large.
 */
package unnamed;

import android.text.TextUtils;

public class ImageUrls {

	private static String smallSuffix = "?imageView2/2/w/100/h/100/q/66";
	private static String mediumSuffix = "?imageView2/2/w/256/h/256/q/66";
	private static String largeSuffix = "?imageView2/2/w/512/h/512/q/75";

	/**
	 * A null or empty URL gives an empty string, never a bare suffix.
	 */
	public static String appendMediumThumb(String url) {
		return TextUtils.isEmpty(url) ? "" : url + mediumSuffix;
	}

	public static String appendLargeThumb(String url) {
		return TextUtils.isEmpty(url) ? "" : url + largeSuffix;
	}

	public static String appendSmallThumb(String url) {
		return TextUtils.isEmpty(url) ? "" : url + smallSuffix;
	}
}
