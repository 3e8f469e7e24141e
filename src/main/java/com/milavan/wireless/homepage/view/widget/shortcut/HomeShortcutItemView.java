/*
 * Single shortcut entry with an icon, a title, a corner label and a red dot. inflateItem must run
 * first, since it builds the layout and looks up the child views before binding the item through
 * setShortcutItemValue. A click either runs the item's action right away or, when the item needs
 * login and the user is logged out, starts login and runs the action once login succeeds. The
 * show-all item opens a popup and clears a stored red-dot flag instead of routing.
 */
package com.milavan.wireless.homepage.view.widget.shortcut;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

import unnamed.ImageLoader;
import unnamed.EmptyLoginListener;
import unnamed.LoginManager;
import unnamed.ShortcutDotPopup;
import unnamed.SpmTracker;

public class HomeShortcutItemView extends BaseShortcutItemView {

    private ImageView mIconView;
    private TextView mTitle;

    private ImageView redDotView;
    private TextView cornerTextView;//角标

    /**
     * Optional; it is set through setShortcutItemClickListener and may stay null.
     */
    private ShortcutClickListener clickListener;

    public HomeShortcutItemView(Context context) {
        super(context);
    }

    @Override
    public void inflateItem(ShortcutItem item) {
        LayoutInflater.from(context).inflate(R.layout.home_shortcut_item, this, true);
        mIconView = (ImageView) this.findViewById(R.id.shortcut_icon);
        mTitle = (TextView) this.findViewById(R.id.shortcut_title);
        redDotView = (ImageView) this.findViewById(R.id.shortcut_corner_red_dot);
        cornerTextView = (TextView) this.findViewById(R.id.shortcut_corner_text);
        setShortcutItemValue(item);
    }

    @Override
    public void setShortcutItemValue(final ShortcutItem shortcutItem) {
        if (shortcutItem != null) {
            this.shortcutItem = shortcutItem;
            mTitle.setText(shortcutItem.title);
            if (!TextUtils.isEmpty(shortcutItem.localImageName)) {
                // localImageName is resolved as a drawable name in this app package, and
                // getIdentifier returns 0 when none exists, so the remote iconUrl is loaded
                // instead. With no local name and no URL, the icon is left as it is.
                int resourceId = getResources().getIdentifier(shortcutItem.localImageName, "drawable", getContext().getPackageName());
                if (resourceId > 0) {
                    mIconView.setImageResource(resourceId);
                } else {
                    ImageLoader.getInstance().loadImage(mIconView, shortcutItem.iconUrl);
                }
            } else if (!TextUtils.isEmpty(shortcutItem.iconUrl)) {
                ImageLoader.getInstance().loadImage(mIconView, shortcutItem.iconUrl);
            }
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shortcutItem.needLogin && !RuntimeUtils.isLogin()) {
                        // The listener runs the same action after a successful login; the click
                        // itself only starts the login.
                        LoginManager.getInstance().addLoginListener(new EmptyLoginListener() {
                            @Override
                            public void onLoginOK(LoginManager manager) {
                                handleItemClick(shortcutItem.jumpUrl, shortcutItem.key, shortcutItem.spm_cd);
                            }
                        });
                        RuntimeUtils.login();
                    } else {
                        handleItemClick(shortcutItem.jumpUrl, shortcutItem.key, shortcutItem.spm_cd);
                    }
                }
            });
            // hintText wins over bizIconText; when both are empty, the corner label keeps whatever
            // visibility it already had.
            if(!TextUtils.isEmpty(shortcutItem.hintText)) {
                cornerTextView.setVisibility(VISIBLE);
                cornerTextView.setText(shortcutItem.hintText);
            }else if(!TextUtils.isEmpty(shortcutItem.bizIconText)) {
                cornerTextView.setVisibility(VISIBLE);
                cornerTextView.setText(shortcutItem.bizIconText);
            }
            // Only the show-all item can show the red dot, and only while the stored flag is true;
            // handleItemClick clears that flag when the item is clicked.
            if ("show_all".equals(this.shortcutItem.key)) {
                boolean needShow = SharedPreUtils.getInstance().getBooleanStorage("home_icon_show_dot", false);
                if (needShow) {
                    redDotView.setVisibility(VISIBLE);
                } else {
                    redDotView.setVisibility(GONE);
                }
            } else {
                redDotView.setVisibility(GONE);
            }
        }
    }

    /**
     * spmA312 is appended to a fixed tracking prefix and itemKey becomes the click event name,
     * each only when it is non-empty. The listener from setShortcutItemClickListener fires only
     * after a routed jump, not for the show-all popup or for an item with an empty jumpUrl.
     */
    protected void handleItemClick(String jumpUrl, String itemKey, String spmA312) {
        if (!TextUtils.isEmpty(spmA312)) {
            SpmTracker.updateSpmUrl("a312p.7906039." + spmA312);
        }
        if (!TextUtils.isEmpty(itemKey)) {
            SpmTracker.ctrlClick("recommend_" + itemKey);
        }
        if ("show_all".equals(itemKey)) {
            ShortcutDotPopup popup = new ShortcutDotPopup(context);
            popup.show(this);
            SharedPreUtils.getInstance().saveStorage("home_icon_show_dot", false);
            redDotView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(jumpUrl)) {
            Router.from(getContext()).toUri(jumpUrl);
            if(clickListener!=null){
                clickListener.onShortcutClick();
            }
        }
    }

    public void setBizText(String text){
        // This runs only when no item is bound or the bound item has no hintText, so server-sent
        // hint text is never overwritten; an empty text hides the label. inflateItem must have run
        // first.
        if (shortcutItem== null || TextUtils.isEmpty(shortcutItem.hintText)){//角标文案没有被下发配置文案的时候再走这里
            if (TextUtils.isEmpty(text)){
                cornerTextView.setVisibility(GONE);
            }else {
                cornerTextView.setVisibility(VISIBLE);
                cornerTextView.setText(text);
            }
        }
    }

    public void setShortcutItemClickListener(ShortcutClickListener listener) {
        this.clickListener = listener;
    }

    public interface ShortcutClickListener {
        public void onShortcutClick();
    }
}
