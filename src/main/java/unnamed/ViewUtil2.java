/*
 * Static view helpers. They show a centred custom toast through one shared Toast, and measure a
 * view that may lack layout params. They also size a ListView to the height of its first rows, and
 * read the status bar height by reflection on internal dimension resources.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.commonlibrary.base.CommonLibraryApplication;

import java.lang.reflect.Field;

public class ViewUtil2 {

    /**
     * Only showToast reads and writes this field, and it is synchronized on the class, so building
     * and reusing the shared Toast never interleaves.
     */
    private static Toast toast;

    public static synchronized void showToast(String text) {
        if (CommonLibraryApplication.application != null) {
            // Null or empty text shows nothing. When the application is null, the call also does
            // nothing.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // Only the first call sets the short duration. Later calls just swap the view and
            // reset gravity, keeping that duration.
            if (toast == null) {
                toast = new Toast(CommonLibraryApplication.application);
                toast.setView(createToastView(text));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
            } else {
                toast.setView(createToastView(text));
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        }
    }

    private static TextView createToastView(String text) {
        TextView tv = new TextView(CommonLibraryApplication.application);
        tv.setTextSize(19.0f);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundResource(AppResourceIds.DrawableIds.libs_toast_background);
        // Padding values are raw pixels, not dp.
        tv.setPadding(100, 40, 100, 40);
        return tv;
    }


    public static void measureView(View view) {
        // The fallback params are used only for measuring and are never set on the view.
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 means UNSPECIFIED with size 0. A fixed width stays EXACTLY that
        // width, while MATCH_PARENT and WRAP_CONTENT leave the width unconstrained.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Only a positive height is measured exactly. Zero, MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2) all fall through to UNSPECIFIED, so the view takes its natural height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Sets the list height to the summed heights of the first maxChildNum items, plus one divider
     * between each pair of them.
     */
    public static void setListViewHeightByChildren(ListView listView, int maxChildNum) {
        Adapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Clamps to the item count, so asking for 10 rows with 3 items measures 3.
        if (maxChildNum > adapter.getCount()) {
            maxChildNum = adapter.getCount();
        }
        try {
            int totalHeight = 0;
            for (int i = 0; i < maxChildNum; i++) {
                View view = adapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED in both directions, so each row reports its
                // natural size regardless of the list's width.
                view.measure(0, 0);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: three rows of 50 px and a 2 px divider give 150 + 2 × 2 = 154. Zero or
            // negative counts give 0, because the loop is skipped and max keeps the divider term
            // at 0.
            params.height = totalHeight + listView.getDividerHeight() * Math.max(0, maxChildNum - 1);
            listView.setLayoutParams(params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns 0 when the reflective lookup or the resource read fails.
     */
    public static int getStatusBarHeight(Context context){
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field's value is a resource id, read back as an int through its string form
            // before being resolved to pixels.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
