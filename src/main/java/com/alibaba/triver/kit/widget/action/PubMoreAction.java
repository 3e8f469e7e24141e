/*
 * Supplies the public-style "more" button: a 45x48dp icon-font glyph whose click records a "More"
 * event and opens the popup menu built by the parent class. On first inflation it also adds a
 * feedback entry to the inherited menu builder and registers this action as the menu listener. The
 * entry is therefore added only once per instance. The context is kept in mContext, which showMenu
 * checks before showing the popup.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.R;
import com.alibaba.triver.kit.api.utils.CommonUtils;
import com.alibaba.triver.kit.api.utils.InternationalUtil;
import com.alibaba.triver.kit.api.widget.ITitleView;
import com.alibaba.triver.kit.api.widget.action.IHomeAction;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;

public class PubMoreAction extends PriCloseMoreAction {

    private TIconFontTextView moreIcon;

    public PubMoreAction(ITitleView titleView) {
        super(titleView);
    }

    @Override
    public View inflateView(Context context) {
        // The context is stored on every call, even when the icon already exists, so showMenu uses
        // the latest one.
        mContext = context;
        if(moreIcon == null){
            moreIcon = new TIconFontTextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(context, 45), CommonUtils.dip2px(context, 48));
            moreIcon.setLayoutParams(layoutParams);
            moreIcon.setGravity(Gravity.CENTER);
            moreIcon.setContentDescription("更多");
            moreIcon.setTextColor(CommonUtils.parseColor("#333333"));
            moreIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            moreIcon.setText(R.string.triver_more);
            moreIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a page or a title view the click does nothing: no tracking and
                        // no menu.
                        if (page != null && titleView != null) {
                            // The page type comes from the parent's getPageType, given the page
                            // and the title view's home action.
                            CommonUtils.trackClickEvent(page, "More", new Pair<String, String>("miniapp_object_type", getPageType(page, titleView.getAction(IHomeAction.class))));

                            showMenu();
                        }
                    }
                });
            menuBuilder.addItem(InternationalUtil.getString(R.string.triver_kit_i_wantto_feedback), R.drawable.triver_miniapp_primenu_feedback, IMenuAction.MENU_TYPE.COMPLAINTS);

            menuBuilder.setListener(this);
        }
        return moreIcon;
    }

    @Override
    public void showMenu() {
        // The popup is shown only for an Activity context; for any other context the call is
        // ignored.
        if (mContext instanceof Activity) {
            createMenu().showAtLocation(moreIcon, Gravity.TOP, 0, 0);
        }
    }

    @Override
    public void setStyle(String style) {
        // Styles other than "light" fall back to dark-grey text. The icon must already be
        // inflated.
        if ("light".equals(style)) {
            moreIcon.setTextColor(Color.WHITE);
        } else {
            int color = Color.parseColor("#333333");
            moreIcon.setTextColor(color);
        }
    }

}
