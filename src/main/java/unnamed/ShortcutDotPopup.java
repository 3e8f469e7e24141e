package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.DensityUtil;

/**
 * The tip that the home shortcut bar's "show all" entry opens below itself, in place of the red
 * dot it clears; a tap outside closes it.
 */
public class ShortcutDotPopup {

    private final PopupWindow popupWindow;

    public ShortcutDotPopup(Context context) {
        TextView tipView = new TextView(context);
        int padding = DensityUtil.dip2px(context, 8);
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setTextColor(Color.WHITE);
        tipView.setText(R.string.shortcut_dot_popup_tip);
        popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xCC000000));
        popupWindow.setOutsideTouchable(true);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /** Opens the tip under anchor; nothing happens while anchor is not attached to a window. */
    public void show(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        popupWindow.showAsDropDown(anchor);
    }
}
