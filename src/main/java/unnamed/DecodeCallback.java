/*
 * Receives decoded frames with durations and a flag, or a failure.
 */
package unnamed;

import android.graphics.Bitmap;

public interface DecodeCallback {
	void transferSuccess(Bitmap[] bitmaps, int[] duration, int DrawableFlag);
	void transferFail();
}
