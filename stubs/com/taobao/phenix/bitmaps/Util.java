// Stand-in for the image library's bitmap size helper (maker's code, not served): byte sizes of
// bitmaps, as the bitmap pool's strategies count them.
package com.taobao.phenix.bitmaps;

import android.graphics.Bitmap;

class Util {

	private Util() {
	}

	/** Bytes allocated for the bitmap, which stay the same when it is reconfigured smaller. */
	static int getBitmapByteSize(Bitmap bitmap) {
		if (bitmap.isRecycled()) {
			throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap);
		}
		return bitmap.getAllocationByteCount();
	}

	static int getBitmapByteSize(int width, int height, Bitmap.Config config) {
		return width * height * getBytesPerPixel(config);
	}

	private static int getBytesPerPixel(Bitmap.Config config) {
		if (config == null) {
			return 4;
		}
		switch (config) {
			case ALPHA_8:
				return 1;
			case RGB_565:
			case ARGB_4444:
				return 2;
			case RGBA_F16:
				return 8;
			default:
				return 4;
		}
	}
}
