/*
 * One tile of the home feature grid. bindFeatureItem inflates the tile layout into this view, then
 * setFeatureItemValue copies a FeatureItem's fields into the base-class state. It applies the
 * title, colors, hint and biz icons, background, icon image and size, click handling and red dots.
 * Images come from sources chosen by prefix: bundled assets, http URLs through ImageLoaderHelper,
 * or theme drawables. A tap opens the item's url, going through login first when the item requires
 * it, and clears the red dot, whose state is stored per key in SharedPreUtils.
 */
package com.milavan.wireless.homepage.presentation.view.widget.newfeatureview;

import com.milavan.wireless.homepage.view.widget.newfeatureview.FeatureItem;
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

import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ThemeUtils;

import unnamed.AppResources3;
import unnamed.ImageLoaderHelper;
import com.milavan.wireless.components.login.LoginStateManager;
import com.milavan.wireless.components.login.LoginOkListener;

/**
 * 首页功能入口的条目View
 */

public class HomepageFeatureItemView extends BaseNewFeatureItemView {
    /**
     * Every child view is looked up in bindFeatureItem and stays null until it runs, so
     * bindFeatureItem must come before setFeatureItemValue, onTouchEvent and the red-dot and
     * biz-icon methods.
     */
    private ImageView bizIconView;
    private ImageView mIconView;
    private ImageView hintIconView;
    private TextView mTitle;
    private ImageView redPointView;
    private RelativeLayout newFeatureLayout;
    private LinearLayout strokeLayout;
    private TextView redDotsText;

    /**
     * Icon size and margins in dp, used when the item leaves the matching field empty;
     * setFeatureItemValue converts them with DensityUtil.dp2px.
     */
    private final int defaultIconWidth = 65;
    private final int defaultIconHeight = 65;
    private final int defaultIconTopMargin = 0;
    private final int defaultIconBottomMargin = 0;


    /**
     * 0.3f * 255 truncates to alpha 76 for the pressed icon and title.
     */
    private static final float pressedAlpha = 0.3f;

    HomepageFeatureItemView(Context context) {
        super(context);
    }

    @Override
    public void bindFeatureItem(FeatureItem item) {
        LayoutInflater.from(context).inflate(AppResources3.LayoutRes.new_home_page_feature_item, this, true);
        mIconView = (ImageView) findViewById(AppResources3.IdRes.feature_icon);
        mTitle = (TextView) findViewById(AppResources3.IdRes.feature_title);
        hintIconView = (ImageView) findViewById(AppResources3.IdRes.feature_hint_icon);
        redPointView = (ImageView) findViewById(AppResources3.IdRes.redpoint_img);
        newFeatureLayout = (RelativeLayout) findViewById(AppResources3.IdRes.home_page_new_feature_layout);
        strokeLayout = (LinearLayout) findViewById(AppResources3.IdRes.home_page_new_feature_stroke);
        redDotsText = (TextView) findViewById(AppResources3.IdRes.feature_number_red_dots_textView);
        this.bizIconView = (ImageView) findViewById(AppResources3.IdRes.feature_biz_icon);
        setFeatureItemValue(item);
    }

    @Override
    public void setFeatureItemValue(FeatureItem item) {
        // A null item leaves the tile as it was.
        if (item == null) {
            return;
        }
        mTitle.setText(item.title);
        iconUrl = item.iconUrl;
        hintIconUrl = item.hintIconUrl;
        params = item.params;
        url = item.url;
        spm = item.spm_cd;
        background = item.background;
        bizIconUrl = item.bizIconUrl;
        bizIconDefaultVisible = item.bizIconDefaultVisible;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Every tile takes its 1 px border color from the static NewFeatureLayout.strokeColor. An
        // empty value gives a transparent border, and a malformed one makes Color.parseColor throw
        // out of this method.
        gradientDrawable.setStroke(1, TextUtils.isEmpty(NewFeatureLayout.strokeColor) ? getResources().getColor(AppResources3.ColorRes.full_transparent) : Color.parseColor(NewFeatureLayout.strokeColor));
        strokeLayout.setBackgroundDrawable(gradientDrawable);
        if (!TextUtils.isEmpty(item.titleTextColor)) {
            // A malformed title color is caught and printed; the title and textColor keep their
            // previous values.
            try {
                textColor = Color.parseColor(item.titleTextColor);
                mTitle.setTextColor(textColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int i = 1; i <= 8; i++) {
            if (("area." + i).equals(spm)) {
                break;
            }
        }
        key = item.key;
        // Only the string true, in any letter case, requires login; null or any other value does
        // not.
        needLogin = "true".equalsIgnoreCase(item.needLogin);

        if (hintIconView != null && !TextUtils.isEmpty(hintIconUrl)) {
            // The source is chosen by prefix. A path under home_enter_config/ is read from assets,
            // anything starting with http (which includes https) goes to ImageLoaderHelper, and
            // any other value is looked up as a theme drawable.
            if (hintIconUrl.startsWith("home_enter_config/")) {
                loadAssetImage(getContext(), hintIconView, hintIconUrl);
            } else {
                if (hintIconUrl.startsWith("http")) {
                    ImageLoaderHelper.getInstance().loadImage(hintIconView, hintIconUrl);
                } else {
                    Drawable hintIcon = ThemeUtils.getDrawable(hintIconUrl);
                    hintIconView.setImageDrawable(hintIcon);
                }
            }
        }

        // Visibility follows the item's default flag even when a URL is given; loading the URL
        // below does not change it, unlike setBizIcon.
        setBizIconViewVisibility(bizIconDefaultVisible ? View.VISIBLE : View.GONE);
        if (bizIconView != null && !TextUtils.isEmpty(bizIconUrl)) {
            ImageLoaderHelper.getInstance().loadImage(bizIconView, bizIconUrl);
        }

        if (!TextUtils.isEmpty(background)) {
            // A value starting with # is a color, and a bad one is caught and ignored. Any other
            // value names a theme drawable, with the tile border drawable as fallback when none is
            // found. An empty value keeps the current background.
            if (background.startsWith("#")) {        //背景颜色
                try {
                    newFeatureLayout.setBackgroundColor(Color.parseColor(background));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {                                //背景图
                Drawable bg = ThemeUtils.getDrawable(background);
                newFeatureLayout.setBackgroundDrawable(bg != null ? bg : getResources().getDrawable(AppResources3.DrawableRes.home_page_new_feature_boarder));
            }
        }
        // The icon, sizing, click handling and red dots are all set up only when iconUrl is
        // non-empty; an item without one gets none of them from this call.
        if (mIconView != null && !TextUtils.isEmpty(iconUrl)) {
            if (iconUrl.startsWith("home_enter_config/")) {
                loadAssetImage(getContext(), mIconView, iconUrl);
            } else if (iconUrl.startsWith("http")) {
                ImageLoaderHelper.getInstance().loadImage(mIconView, iconUrl);
            } else if (ThemeUtils.getDrawable(iconUrl) != null) {
                // A theme icon becomes the view's background, not its image drawable, and the
                // image drawable is what onTouchEvent dims.
                mIconView.setBackgroundDrawable(ThemeUtils.getDrawable(iconUrl));
            }

            // Sizes are applied only when the icon sits in a LinearLayout. Each size field is a
            // whole number of dp held as a string, so iconWidth 48 gives dp2px(48). A value that
            // is not a plain integer makes Integer.parseInt throw NumberFormatException.
            if (mIconView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIconView.getLayoutParams();

                iconWidth = TextUtils.isEmpty(item.iconWidth) ? this.defaultIconWidth : Integer.parseInt(item.iconWidth);
                iconHeight = TextUtils.isEmpty(item.iconHeight) ? this.defaultIconHeight : Integer.parseInt(item.iconHeight);
                iconTopMargin = TextUtils.isEmpty(item.iconTopMargin) ? this.defaultIconTopMargin : Integer.parseInt(item.iconTopMargin);
                iconBottomMargin = TextUtils.isEmpty(item.iconBottomMargin) ? this.defaultIconBottomMargin : Integer.parseInt(item.iconBottomMargin);

                params.width = DensityUtil.dp2px(context, iconWidth);
                params.height = DensityUtil.dp2px(context, iconHeight);
                params.setMargins(0, DensityUtil.dp2px(context, iconTopMargin), 0, DensityUtil.dp2px(context, iconBottomMargin));
                mIconView.setLayoutParams(params);
            }

            // Replaces any earlier listener. needLogin is read at tap time, so a later
            // setFeatureItemValue changes how an existing tile behaves. The red point is cleared
            // right after the tap, before any login finishes.
            setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (needLogin && !RuntimeUtils.isLogin()) {
                        LoginStateManager.getInstance().addLoginListener(new LoginOkListener() {
                            @Override
                            public void onLoginOK(LoginStateManager register) {
                                navigateToUrl();
                            }
                        });
                        RuntimeUtils.login();
                    } else {
                        navigateToUrl();
                    }
                    if (redPointView.getVisibility() == View.VISIBLE) {
                        setRedDotShow(false);
                    }
                }
            });
            // Order matters here. A non-zero number hides the red point and stores false, so the
            // stored flag read next is false and the point stays hidden. With 3 the badge shows 3
            // and no point appears; with 0 the badge hides and the stored flag decides.
            setRedDotNumber(item.redDotsNum);
            // The preference key is the item key plus a suffix; for example, key scan gives
            // scanhomepage_entry_red_dot.
            boolean _show = SharedPreUtils.getInstance().getBooleanStorage(key + "homepage_entry_red_dot", false);
            setRedDotShow(_show);
        }

    }

    /**
     * Dims the icon drawable and the title text to alpha 76 on press and restores 255 on release,
     * then hands the event to the normal handling so clicks still fire.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mIconView.getDrawable() != null) {
                    mIconView.getDrawable().setAlpha((int) (HomepageFeatureItemView.pressedAlpha * 255));
                }
                if (mTitle.getTextColors() != null) {
                    mTitle.setTextColor(mTitle.getTextColors().withAlpha((int) (HomepageFeatureItemView.pressedAlpha * 255)));
                }
                break;
            case MotionEvent.ACTION_UP:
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

    /**
     * 设置红点的数字，0隐藏,其他显示
     */
    public void setRedDotNumber(int number) {
        // A non-zero count also hides the plain red point and stores that state, so the badge and
        // the point never show together. Any non-zero value, negative included, is shown as text.
        if (number == 0) {
            redDotsText.setVisibility(View.GONE);
        } else {
            redDotsText.setVisibility(View.VISIBLE);
            redDotsText.setText(String.valueOf(number));
            setRedDotShow(false);
        }
    }

    /**
     * 设置红点显示或隐藏
     *
     * @param isShow true则显示，反之隐藏
     */
    public void setRedDotShow(boolean isShow) {
        // Showing is refused while the number badge is visible, and nothing is stored then. Hiding
        // always hides the point and stores false. setFeatureItemValue reads this stored flag
        // back.
        if (isShow) {
            if (this.redDotsText.getVisibility() != View.VISIBLE) {
                redPointView.setVisibility(View.VISIBLE);
                SharedPreUtils.getInstance().saveStorage(key + "homepage_entry_red_dot", true);
            }
        } else {
            redPointView.setVisibility(View.GONE);
            SharedPreUtils.getInstance().saveStorage(key + "homepage_entry_red_dot", false);
        }
    }

    public void setBizIconViewVisibility(int visibility) {
        this.bizIconView.setVisibility(visibility);
    }

    /**
     * Forces the biz icon visible, overriding the default flag applied in setFeatureItemValue.
     */
    public void setBizIcon(Bitmap bizIcon) {
        bizIconView.setVisibility(View.VISIBLE);
        bizIconView.setImageBitmap(bizIcon);
    }

    /**
     * 获取图标View
     */
    public ImageView getIconView() {
        // Null until bindFeatureItem has run.
        return this.mIconView;
    }

}
