/*
 * Single shortcut tile that inflates its own layout, loads the icon, sets the title and loads an
 * optional corner badge. initItemView inflates and looks up the three child views, then calls
 * setShortcutItemValue to bind them. Clicking the tile opens the item's link through Router and
 * reports a click event. The badge bitmap arrives in a load callback and is applied through
 * DelayedTaskScheduler.
 */
package com.milavan.wireless.grk.view.widget.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.searchpackage.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.DelayedTaskScheduler;
import unnamed.ImageLoader;
import com.milavan.wireless.concurrent.TaggedRunnable;
import unnamed.SpmTracker;

/**
 * Function: 快捷入口View
 */
public class GrkShortcutItemView extends BaseShortcutItemView{
    private ImageView mIconView;
    private TextView mTitle;
    private ImageView tipIconView;

    public GrkShortcutItemView(Context context) {
        super(context);
    }

    @Override
    public void initItemView(EntryItem shortcutItem) {
        // Inflates the layout with attachToRoot true, so the children become direct children of
        // this tile.
        LayoutInflater.from(context).inflate(R.layout.grk_shortcut_item, this, true);
        mIconView = (ImageView) findViewById(R.id.shortcut_icon);
        mTitle = (TextView) findViewById(R.id.shortcut_title);
        tipIconView = (ImageView)findViewById(R.id.shortcut_tip_icon);

        setShortcutItemValue(shortcutItem);

    }

    @Override
    public void setShortcutItemValue(final EntryItem shortcutItem) {
        if (shortcutItem == null) {
            return;
        }

        // The click listener is attached only when there is an icon URL, so a tile with no icon
        // does not respond to taps at all.
        if (mIconView != null && !TextUtils.isEmpty(shortcutItem.iconUrl)) {

            ImageLoader.getInstance().loadImage(mIconView, shortcutItem.iconUrl);

            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes and reports the click only when a link exists; an empty link makes
                    // the tap a no-op.
                    if (!TextUtils.isEmpty(shortcutItem.linkUrl)) {
                        Router.from(getContext()).toUri(shortcutItem.linkUrl);
                        Map<String, String> args = new HashMap<String, String>();
                        args.put("url", shortcutItem.linkUrl);
                        SpmTracker.ctrlClick("Page_GRKPage", "iconclick", args);
                    }
                }
            });
        }

        // An empty name leaves whatever text the inflated layout already has.
        if (mTitle != null && !TextUtils.isEmpty(shortcutItem.name)) {
            mTitle.setText(shortcutItem.name);
        }

        if (tipIconView != null && !TextUtils.isEmpty(shortcutItem.tipUrl)) {
            ImageLoader.getInstance().loadImage(shortcutItem.tipUrl, new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String url) {
                    // Applies the result only if the bitmap is usable and the callback's URL
                    // matches this item's badge URL, ignoring results for any other request.
                    if (bitmap != null && !bitmap.isRecycled() && shortcutItem.tipUrl.equals(url)) {
                        DelayedTaskScheduler.getInstance().schedule(new TaggedRunnable("setShortcutImage") {
                            @Override
                            public void run() {
                                // The scheduled task sets the bitmap, rather than the load
                                // callback setting it directly.
                                tipIconView.setImageBitmap(bitmap);
                            }
                        });
                    }
                }

                // A failed badge load is ignored, leaving the badge view as inflated.
                @Override
                public void onFailed(Throwable throwable) {
                }
            });
        }
    }
}
