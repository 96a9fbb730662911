package com.google.android.libraries.stitch.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DisplayMetricsUtils {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics;
	}

	/**
	 * Calculates the dimension (width/height) which is smallest in size.
	 */
	public static float getSmallestDimensionDips(DisplayMetrics displayMetrics) {
		// Pixels divided by density give dips. For example, 1080x1920 at density 3.0 gives 360.
		return Math.min(displayMetrics.widthPixels / displayMetrics.density,
				displayMetrics.heightPixels / displayMetrics.density);
	}

	/**
	 * Check whether the {@code context} is tablet or not
	 */
	public static boolean isTablet(Context context) {
		return isTablet(getDisplayMetrics(context));
	}

	/**
	 * Check whether a device is a tablet or not
	 */
	public static boolean isTablet(DisplayMetrics metrics) {
		// The comparison is strict, so a smallest side of exactly 550 dips is not a tablet.
		return (getSmallestDimensionDips(metrics) > 550);
	}

}
