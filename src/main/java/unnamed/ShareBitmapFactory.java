package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.milavan.wireless.R;

/**
 * Draws the cover picture of the identity-code share card: the share background on a 5:4 canvas,
 * the shape a WeChat mini-program card shows.
 */
public class ShareBitmapFactory {

    private static final int WIDTH_PX = 500;
    private static final int HEIGHT_PX = 400;

    public Bitmap createShareBitmap(Context context) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH_PX, HEIGHT_PX, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Drawable background = context.getResources().getDrawable(R.drawable.identify_code_share_friend_background);
        if (background != null) {
            background.setBounds(0, 0, WIDTH_PX, HEIGHT_PX);
            background.draw(canvas);
        }
        return bitmap;
    }
}
