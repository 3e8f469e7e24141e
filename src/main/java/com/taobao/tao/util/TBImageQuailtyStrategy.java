/*
 * Holds image-quality settings: size level, low and high quality parameters, supported formats,
 * the enabled flag, the size parameter, and the screen density read when the object is built. The
 * static level and scale values are shared by every instance. The constructor replaces the
 * instance defaults, except qualityLevel and extraParam, which keep their initial values.
 */
package com.taobao.tao.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.taobao.tao.imagepool.IImageQualityStrategy;

public class TBImageQuailtyStrategy implements IImageQualityStrategy {
	private static TBImageQuailtyStrategy instance = null;
	private Context context;
	private static int lowQualityLevel = 2;
	private static int mediumQualityLevel = 3;
	private static int highQualityLevel = 4;
	private static int sharpenLevel = 3;
	private static int blurLevel = 2;
	private static float minScale = 1.0f;
	private static float maxScale = 1.2f;
	private float density = 1.0f;
	private int sizeLevel;
	private int qualityLevel = 2;
	private String lowQualityParam = "q75";
	private String highQualityParam = "q90";
	private boolean enabled = true;
	private String[] supportedFormats = new String[]{"jpg", "png", "gif", "jpeg", "webp"};
	private String sizeParam = null;
	private String extraParam = null;

	public TBImageQuailtyStrategy(Context context, int sizeLevel, String lowQualityParam, String highQualityParam, String supportedFormat, String sizeParam, boolean enabled) {
		this.context = context;
		this.sizeLevel = sizeLevel;
		this.lowQualityParam = lowQualityParam;
		this.highQualityParam = highQualityParam;
		// Splits on commas with no trimming, so "jpg,webp" gives two entries but "jpg, webp" keeps
		// the leading space in " webp". A null argument throws here.
		this.supportedFormats = supportedFormat.split(",");
		this.enabled = enabled;
		this.sizeParam = sizeParam;
		// Density comes from the default display's metrics, replacing the 1.0 default with the
		// device's scale factor.
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		this.density = metrics.density;
	}
}
