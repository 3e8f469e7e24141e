/*
 * Home-page feature entry. bindItem inflates the item layout, looks up its child views and then
 * fills them from a FeatureItem through setFeatureItemValue. Icons and hint images come from one
 * of three sources, chosen by prefix: bundled assets, network URLs through ImageLoaderHelper, or
 * theme drawables. A click opens the item's url, first asking for login when needLogin is set, and
 * hides the red dot. The plain red dot and the numeric badge exclude each other, and the dot's
 * on/off state is saved in SharedPreUtils under the item key so a later setFeatureItemValue
 * restores it.
 */
package com.milavan.wireless.homepage.view.widget.newfeatureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ThemeUtils;

import unnamed.EmptyLoginListener;
import unnamed.ImageLoaderHelper;
import unnamed.LoginManager;

public class HomepageFeatureItemView extends BaseNewFeatureItemView {

    private ImageView mIconView;
    private TextView mTitle;
    private ImageView redDotView;
    private RelativeLayout featureLayout;
    private LinearLayout strokeLayout;
    private TextView redDotCountView;
    private ImageView hintIconView;
    private ImageView bizIconView;

    /**
     * Icon size in dp used when the item gives no iconWidth or iconHeight.
     */
    private final int defaultIconWidthDp2 = 65;
    private final int defaultIconHeightDp2 = 65;
    /**
     * Margin in dp used when iconTopMargin or iconBottomMargin is empty.
     */
    private final int defaultIconTopMarginDp = 0;
    private final int defaultIconBottomMarginDp = 0;

    public HomepageFeatureItemView(Context context) {
        super(context);
    }

    /**
     * bindItem must run before the other methods here, because every child view field is assigned
     * only in this method.
     */
    @Override
    public void bindItem(FeatureItem featureItem) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot true adds the inflated children directly into this view.
        inflater.inflate(R.layout.new_home_page_feature_item, this, true);
        mIconView = (ImageView) findViewById(R.id.feature_icon);
        mTitle = (TextView) findViewById(R.id.feature_title);
        hintIconView = (ImageView) findViewById(R.id.feature_hint_icon);
        redDotView = (ImageView) findViewById(R.id.redpoint_img);
        featureLayout = (RelativeLayout) findViewById(R.id.home_page_new_feature_layout);
        strokeLayout = (LinearLayout) findViewById(R.id.home_page_new_feature_stroke);
        redDotCountView = (TextView) findViewById(R.id.feature_number_red_dots_textView);
        bizIconView = (ImageView) findViewById(R.id.feature_biz_icon);
        setFeatureItemValue(featureItem);
    }

    @Override
    public void setFeatureItemValue(FeatureItem featureItem) {
        // A null item leaves the views unchanged.
        if (featureItem == null) {
            return;
        }

        mTitle.setText(featureItem.title);

        iconUrl = featureItem.iconUrl;
        hintIconUrl = featureItem.hintIconUrl;
        params = featureItem.params;

        url = featureItem.url;
        spm = featureItem.spm_cd;
        background = featureItem.background;
        bizIconUrl = featureItem.bizIconUrl;
        bizIconDefaultVisible = featureItem.bizIconDefaultVisible;

        /** 设置边框 */
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A 1 px border uses the layout-wide strokeColor when one is set and the transparent color
        // otherwise; a malformed strokeColor makes Color.parseColor throw out of this method.
        gradientDrawable.setStroke(1,
            TextUtils.isEmpty(NewFeatureLayout.strokeColor) ? getResources().getColor(R.color.full_transparent)
                    : Color.parseColor(NewFeatureLayout.strokeColor));
        strokeLayout.setBackgroundDrawable(gradientDrawable);


        // A color that Color.parseColor rejects is only logged, and the title keeps its previous
        // color.
        if (!TextUtils.isEmpty(featureItem.titleTextColor)) {
            try {
                textColor = Color.parseColor(featureItem.titleTextColor);
                mTitle.setTextColor(textColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int area = 0;
        for (int i = 1; i <= 8; i++) {
            if (("area." + i).equals(spm)) {
                area = i;
                break;
            }
        }

        key = featureItem.key;

        // Calling equalsIgnoreCase on the constant handles null, so only "true" in any letter case
        // sets needLogin.
        needLogin = "true".equalsIgnoreCase(featureItem.needLogin);

        if (hintIconView != null) {
            if (!TextUtils.isEmpty(hintIconUrl)) {
                // The prefix picks the source: "home_enter_config/..." is read from assets,
                // anything starting with "http" is loaded from the network, and any other string
                // is looked up as a theme drawable.
                if (hintIconUrl.startsWith("home_enter_config/")) {
                    loadAssetImage(getContext(), hintIconView, hintIconUrl);
                } else if (hintIconUrl.startsWith("http")) {
                    ImageLoaderHelper.getInstance().loadImage(hintIconView, hintIconUrl);
                } else {
                    Drawable drawableHint = ThemeUtils.getDrawable(hintIconUrl);
                    hintIconView.setImageDrawable(drawableHint);
                }
            }
        }

        // Visibility is set from bizIconDefaultVisible before the image is requested.
        setBizIconViewVisibility(bizIconDefaultVisible ? View.VISIBLE : View.GONE);

        if (bizIconView != null) {
            if (!TextUtils.isEmpty(bizIconUrl)) {
                ImageLoaderHelper.getInstance().loadImage(bizIconView, bizIconUrl);
            }
        }

        // A value starting with # is parsed as a color. Any other value names a theme drawable,
        // and the default border drawable is used when the theme has none.
        if (!TextUtils.isEmpty(background)) {
            if (background.startsWith("#")) {
                try {
                    featureLayout.setBackgroundColor(Color.parseColor(background));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Drawable drawable = ThemeUtils.getDrawable(background);
                featureLayout.setBackgroundDrawable(
                    drawable != null ? drawable : getResources().getDrawable(R.drawable.home_page_new_feature_boarder));

            }
        }


        if (mIconView != null) {
            if (!TextUtils.isEmpty(iconUrl)) {
                if (iconUrl.startsWith("home_enter_config/")) {
                    loadAssetImage(getContext(), mIconView, iconUrl);
                } else if (iconUrl.startsWith("http")) {
                    ImageLoaderHelper.getInstance().loadImage(mIconView, iconUrl);
                } else {

                    Drawable iconDrawable = ThemeUtils.getDrawable(iconUrl);
                    if (iconDrawable != null) {
                        // Theme icons are set as the background, not the image, so the pressed
                        // alpha in onTouchEvent, which works on getDrawable, does not dim them.
                        mIconView.setBackgroundDrawable(iconDrawable);
                    }
                }

                // Sizing applies only when the icon's params are LinearLayout.LayoutParams, the
                // type LayoutParams resolves to here. A non-numeric size or margin string makes
                // Integer.parseInt throw NumberFormatException.
                if (mIconView.getLayoutParams() instanceof LayoutParams) {
                    LayoutParams params = (LayoutParams) mIconView.getLayoutParams();
                    iconWidthDp = TextUtils.isEmpty(featureItem.iconWidth) ? defaultIconWidthDp2
                            : Integer.parseInt(featureItem.iconWidth);
                    iconHeightDp = TextUtils.isEmpty(featureItem.iconHeight) ? defaultIconHeightDp2
                            : Integer.parseInt(featureItem.iconHeight);
                    defaultIconWidthDp = TextUtils.isEmpty(featureItem.iconTopMargin)
                            ? defaultIconTopMarginDp : Integer.parseInt(featureItem.iconTopMargin);
                    defaultIconHeightDp = TextUtils.isEmpty(featureItem.iconBottomMargin)
                            ? defaultIconBottomMarginDp : Integer.parseInt(featureItem.iconBottomMargin);
                    // Example: empty iconWidth and iconHeight give 65 by 65 dp, which
                    // DensityUtil.dp2px converts to pixels.
                    params.width = DensityUtil.dp2px(context, iconWidthDp);
                    params.height = DensityUtil.dp2px(context, iconHeightDp);
                    params.setMargins(0, DensityUtil.dp2px(context, defaultIconWidthDp), 0,
                        DensityUtil.dp2px(context, defaultIconHeightDp));
                    mIconView.setLayoutParams(params);
                }


                // The click handler and the red-dot state below are set only when mIconView exists
                // and iconUrl is non-empty, so an item without an icon gets no click handler from
                // this call.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // When login is required and the user is logged out, the url opens only
                        // from onLoginOK after login succeeds; otherwise it opens right away.
                        if (HomepageFeatureItemView.this.needLogin && !RuntimeUtils.isLogin()) {
                            LoginManager.getInstance().addLoginListener(new EmptyLoginListener() {
                                @Override
                                public void onLoginOK(LoginManager loginManager) {
                                    HomepageFeatureItemView.this.openTargetUrl();
                                }
                            });
                            RuntimeUtils.login();
                        } else {
                            HomepageFeatureItemView.this.openTargetUrl();
                        }

                        // 每个图标的单次点击事件
                        if (HomepageFeatureItemView.this.redDotView.getVisibility() == View.VISIBLE) {
                            // 隐藏红点显示
                            HomepageFeatureItemView.this.setRedDotShow(false);
                        }
                    }
                });
                // The count is applied before the saved flag. A non-zero count shows the number,
                // hides the dot and saves false, and setRedDotShow(true) then has no effect while
                // the number is visible. Example: redDotsNum 0 with a saved true shows the plain
                // dot; redDotsNum 3 shows "3" and no dot.
                setRedDotCount(featureItem.redDotsNum);
                setRedDotShow(SharedPreUtils.getInstance().getBooleanStorage(key + "homepage_entry_red_dot", false));
            }
        }

    }

    /**
     * Pressed state uses 30% opacity: 255 * 0.3 = 76.5, which the int cast turns into 76.
     */
    private final float pressedAlpha = 0.3f;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN dims the icon and the title, and UP or CANCEL restores full alpha 255. The event
        // still goes to super, so normal click handling runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Assumes bindItem has run, because mIconView and mTitle are null before that.
                if (mIconView.getDrawable() != null) {
                    mIconView.getDrawable().setAlpha((int) (255 * pressedAlpha));
                }

                if (mTitle.getTextColors() != null) {
                    mTitle.setTextColor(mTitle.getTextColors().withAlpha((int) (255 * pressedAlpha)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIconView.getDrawable() != null) {
                    mIconView.getDrawable().setAlpha(255);
                }
                if (mTitle.getTextColors() != null) {
                    mTitle.setTextColor(mTitle.getTextColors().withAlpha(255));
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setRedDotCount(int count) {
        // Only 0 hides the badge; a negative count is still shown as text.
        if (count == 0) {
            redDotCountView.setVisibility(View.GONE);
            return;
        } else {
            redDotCountView.setVisibility(View.VISIBLE);
        }
        // Showing a number also hides the plain dot and saves false for this key.
        redDotCountView.setText(String.valueOf(count));
        // 隐藏指定红点
        setRedDotShow(false);
    }

    public void setRedDotShow(boolean show) {
        if (show) {
            // The plain dot is shown only when no number badge is visible; otherwise the call
            // changes nothing and saves nothing.
            if (redDotCountView.getVisibility() != View.VISIBLE) {
                redDotView.setVisibility(View.VISIBLE);
                // The flag is stored under the key plus a fixed suffix, so items with the same key
                // share one stored flag, and a null key gives the prefix text "null".
                SharedPreUtils.getInstance().saveStorage(key + "homepage_entry_red_dot", true);
            }
        } else {
            redDotView.setVisibility(View.GONE);
            SharedPreUtils.getInstance().saveStorage(key + "homepage_entry_red_dot", false);
        }
    }

    /**
     * 设置bizIcon 是否显示
     *
     * @param visibility 可见性
     */
    public void setBizIconViewVisibility(int visibility) {
        // Expects bindItem to have run, because bizIconView is null before that.
        bizIconView.setVisibility(visibility);
    }

    public void setBizIcon(Bitmap bitmap) {
        // Shows the badge regardless of bizIconDefaultVisible.
        bizIconView.setVisibility(VISIBLE);
        bizIconView.setImageBitmap(bitmap);
    }

    public ImageView getIconView() {
        return this.mIconView;
    }
}
