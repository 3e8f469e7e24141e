/*
 * Builds the homepage top bar: it inflates a search entry, a shortcut text area, a message icon
 * with a red dot and a divider into this layout, then styles them from an optional JSON theme
 * string. A click on the search entry opens the package query page with the stored mailNo and may
 * reset the shortcut. A click on the message area opens the message box, starting a login first
 * when the user is logged out. The presenter is attached in the constructor, before the child
 * views exist, and its event bus registration follows window attach and detach. The constructor
 * styles the bar while needFillActionBar is still false, so setNeedFillActionBar only changes the
 * background once setTopBarViewUI runs again.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.theme.model.TopBarConfig;
import com.milavan.wireless.searchpackage.R;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.ThemeUtils;
import com.milavan.wireless.utils.ViewUtil;

import unnamed.HomepageTitlePresenter;
import unnamed.AppLogger;
import unnamed.LoginCallback;
import unnamed.LoginManager;
import unnamed.SpmTracker;
import unnamed.MessageBoxManager;
import unnamed.PromotionViewProvider;
import unnamed.RedPointTarget;

/**
 * 顶部container布局
 */
public class HomepageTitleView extends RelativeLayout implements View.OnClickListener, RedPointTarget {

    private final String TAG = HomepageTitleView.class.getSimpleName();
    /**
     * Fraction of full opacity used for the message icon while it is pressed: 255 * 0.3 = 76.5,
     * which the int cast truncates to alpha 76.
     */
    private final float dimRatio = 0.3f;

    private TextView queryExpressText;
    private TextView shortcutContentText;
    private TextView shortcutTipsText;

    private ImageView headerRightIcon;
    private RelativeLayout queryExpressLayout;
    private RelativeLayout headerRightLayout;

    private Context mContext;
    /**
     * Sent as the "bundle_mailno" extra when the search entry is clicked; clearShortcut sets it
     * back to null, so the next click sends a null extra.
     */
    private String mailNo;

    private View headerDivider;
    private View promotionView;
    private ImageView messageRedPoint;
    private HomepageTitlePresenter presenter;
    /**
     * Set only when ACTION_DOWN lands inside headerRightLayout, so ACTION_UP or ACTION_CANCEL
     * restores the alpha only after a press that actually dimmed it.
     */
    private boolean rightIconPressed;

    /**
     * Read only by setTopBarLayoutBackground; it stays false (the field default) during
     * construction.
     */
    private boolean needFillActionBar;

    public HomepageTitleView(Context context) {
        this(context, null);
    }

    public HomepageTitleView(Context context, AttributeSet attrs) {
        // Passing 0 as defStyleAttr means no default style attribute is applied.
        this(context, attrs,0);
    }

    public HomepageTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must be set before initView, which inflates the layout and reads strings through
        // mContext.
        mContext = context;
        // Runs before initView, so the presenter is attached while every child view field is still
        // null.
        initPresenter();
        initView();
    }

    /**
     * Attached and registered on the event bus in the constructor, unregistered in
     * onDetachedFromWindow and registered again in onAttachedToWindow.
     */
    private void initPresenter() {
        presenter = new HomepageTitlePresenter();
        presenter.attachView(this);
        presenter.registeEventBus(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.registeEventBus(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.unregisterEventBus();
    }

    private void initView(){

        // attachToRoot is true, so the inflated children are added to this RelativeLayout and the
        // findViewById calls below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.homepage_top_title_layout, this, true);
        queryExpressLayout = (RelativeLayout)findViewById(R.id.home_title_query_express_layout);
        queryExpressText = (TextView)findViewById(R.id.home_title_query_express_tv);

        headerRightLayout = (RelativeLayout) findViewById(R.id.header_right_layout);
        headerRightLayout.setOnClickListener(this);

        headerRightIcon = (ImageView)findViewById(R.id.header_right_icon);
        messageRedPoint = (ImageView)findViewById(R.id.message_redpoint_img);

        shortcutContentText = (TextView)findViewById(R.id.home_title_shortcut_content_textview);
        shortcutTipsText = (TextView)findViewById(R.id.home_title_shortcut_tips_textview);

        headerDivider = findViewById(R.id.header_divider_view);

        queryExpressLayout.setOnClickListener(this);
        // Must come after queryExpressLayout is looked up, because the promotion view is added
        // into that layout.
        attachPromotionView();

        // Applies the resource defaults at construction; needFillActionBar is still false, so the
        // no-toolbar background is used.
        setTopBarViewUI(null);
    }

    /**
     * Returns to the plain search entry by showing the query text, hiding both shortcut texts and
     * dropping mailNo.
     */
    public void clearShortcut(){
        queryExpressText.setVisibility(VISIBLE);
        shortcutContentText.setVisibility(GONE);
        shortcutTipsText.setVisibility(GONE);
        mailNo=null;
    }



    @Override
    public void onClick(View view) {
        // Both actions need an Activity context for routing; with any other context the click is
        // only logged as a warning.
        if (mContext instanceof Activity) {
            int viewId = view.getId();
            if (viewId == R.id.home_title_query_express_layout) {
                SpmTracker.ctrlClick("search");
                SpmTracker.updateSpmUrl("a312p.7906039.top.3");
                Bundle bundle = new Bundle();
                bundle.putString("bundle_mailno",mailNo);

                Router.from(mContext)
                        .withExtras(bundle)
                        .withFlags(65536)
                        .toUri("guoguo://go/query_package_pro");
                // Tests the shortcut text's content, not its visibility, before resetting the
                // shortcut state after navigation.
                if(!TextUtils.isEmpty(shortcutContentText.getText())){
                    clearShortcut();
                }
            } else if (viewId == R.id.header_right_layout) {
                openMessageBox();
            }
        } else {
            AppLogger.w(TAG, "the context should instance Activity");
        }
    }

    /**
     * The red-dot flag is cleared before the login check, so it stays cleared even if login is
     * abandoned. When logged out, navigation and the message-box notification run in the login
     * callback; otherwise they run at once.
     */
    private void openMessageBox(){
        SpmTracker.updateSpmUrl("a312p.7906039.top.2");
        SpmTracker.ctrlClick("message");

        MessageBoxRedDotUtil.markNewMessage(false);
        if(!RuntimeUtils.isLogin()) {
            // The callback is registered before login() is started, so it is already in place when
            // the login completes.
            LoginManager.getInstance().registerLoginCallback(new LoginCallback() {
                @Override
                public void onLoginOK(LoginManager register) {
                    Router.from(mContext).toUri("guoguo://go/messagebox");
                    MessageBoxRedDotUtil.markNewMessage(false);
                    MessageBoxManager.getInstance().onMessageBoxOpened(mContext);
                }
            });
            RuntimeUtils.login();
        }else{
            Router.from(mContext).toUri("guoguo://go/messagebox");
            MessageBoxRedDotUtil.markNewMessage(false);
            MessageBoxManager.getInstance().onMessageBoxOpened(mContext);
        }
    }

    /**
     * Adds the provider's shared promotion view only when one is returned and it has no parent
     * yet. Otherwise nothing is added and the flag is not saved.
     */
    private void attachPromotionView() {
        promotionView = PromotionViewProvider.getInstance().getPromotionView(mContext);
        if (null != promotionView && promotionView.getParent() == null) {
            queryExpressLayout.addView(promotionView);
            // addView supplies default params when the view has none. The right-alignment rule is
            // then added to those params after the view is already in the layout.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) promotionView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            saveGgTestFlag();
        }
    }

    public void saveGgTestFlag() {
        // Mode 0 is passed as the file mode. apply() below writes to disk asynchronously and does
        // not report failure.
        SharedPreferences sharedPrefs = mContext.getSharedPreferences("postman",0);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("ggtest", "1");
        editor.apply();
    }

    @Override
    public void setRedPointVisible(boolean isVisible) {
        // The presenter is attached before initView runs, so a call that early would find
        // messageRedPoint null; the check skips it.
        if(messageRedPoint != null) {
            if(isVisible) {
                messageRedPoint.setVisibility(VISIBLE);
            } else {
                messageRedPoint.setVisibility(GONE);
            }
        }
    }

    /**
     * Starts from resource defaults, and each non-empty config field replaces one default. A null
     * or empty string keeps every default. A config whose only non-empty field is the search text
     * changes only the label. Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and
     * throws IllegalArgumentException for a string it cannot parse.
     */
    public void setTopBarViewUI(String topBarConfig) {

        Drawable titleRightDrawable = getResources().getDrawable(R.drawable.message_box_icon);
        Drawable titleBackGroundDrawable = getResources().getDrawable(R.drawable.homepage_top_search_background);
        Drawable searchDrawable = getResources().getDrawable(R.drawable.search_icon);
        String searchTxt = mContext.getString(R.string.home_title_query_express);
        int color = getResources().getColor(R.color.blue19);
        TopBarConfig globalTopBarConfig = null;
        if (!TextUtils.isEmpty(topBarConfig)) {
            globalTopBarConfig = JSON.parseObject(topBarConfig, TopBarConfig.class);
            // parseObject can return null, for example for the text "null"; in that case every
            // default is kept and the bar background falls back to white.
            if (globalTopBarConfig != null) {
                if (!TextUtils.isEmpty(globalTopBarConfig.getTopBarRightIcon())) {
                    titleRightDrawable = ThemeUtils.getDrawable(globalTopBarConfig.getTopBarRightIcon());
                }

                if (!TextUtils.isEmpty(globalTopBarConfig.getSearchLeftIcon())) {
                    searchDrawable = ThemeUtils.getDrawable(globalTopBarConfig.getSearchLeftIcon());
                }

                if (!TextUtils.isEmpty(globalTopBarConfig.getSearchText())) {
                    searchTxt = globalTopBarConfig.getSearchText();
                }

                if (!TextUtils.isEmpty(globalTopBarConfig.getSearchTextColor())) {
                    color = Color.parseColor(globalTopBarConfig.getSearchTextColor());
                }

                if (!TextUtils.isEmpty(globalTopBarConfig.getSearchBackground())) {
                    titleBackGroundDrawable = ThemeUtils.getDrawable(globalTopBarConfig.getSearchBackground());
                }
            }
        }

        // Runs even for a null config, so the bar background is reset to the default white
        // whenever this method is called.
        setTopBarLayoutBackground(globalTopBarConfig);
        headerRightIcon.setImageDrawable(titleRightDrawable);
        // setCompoundDrawables draws a drawable only within its bounds, so the intrinsic minimum
        // size is set here. A null drawable from ThemeUtils simply removes the left icon.
        if (searchDrawable != null) {
            int minimumWidth = searchDrawable.getMinimumWidth();
            int minimumHeight = searchDrawable.getMinimumHeight();
            searchDrawable.setBounds(0, 0, minimumWidth, minimumHeight);
        }

        queryExpressText.setCompoundDrawables(searchDrawable, null, null, null);
        queryExpressText.setText(searchTxt);
        queryExpressText.setTextColor(color);

        // The shortcut text gets the same icon, label and color as the search entry.
        shortcutContentText.setCompoundDrawables(searchDrawable, null, null, null);
        shortcutContentText.setText(searchTxt);
        shortcutContentText.setTextColor(color);

        // Applied last, after both texts are styled; a null drawable from ThemeUtils clears the
        // search background.
        queryExpressLayout.setBackgroundDrawable(titleBackGroundDrawable);
    }

    public int getTopBarDefaultColor() {
        // Returns a resource id, not a color value; setTopBarLayoutBackground passes it to
        // getDrawable, which turns the color resource into a drawable.
        return R.color.white;
    }

    private void setTopBarLayoutBackground(TopBarConfig globalTopBarConfig) {

        //显示默认颜色
        Drawable topBarBGWithToolBar = getResources().getDrawable(getTopBarDefaultColor());
        Drawable topBarBGNoToolBar = getResources().getDrawable(getTopBarDefaultColor());

        if (globalTopBarConfig != null) {
            if (!TextUtils.isEmpty(globalTopBarConfig.getTopBarBackGroundWithToolBar())) {
                topBarBGWithToolBar = ThemeUtils.getDrawable(globalTopBarConfig.getTopBarBackGroundWithToolBar());
            }

            if (!TextUtils.isEmpty(globalTopBarConfig.getTopBarBackGroundNoToolBar())) {
                topBarBGNoToolBar = ThemeUtils.getDrawable(globalTopBarConfig.getTopBarBackGroundNoToolBar());
            }
        }

        // The with-toolbar background is used only on KitKat or later and only when
        // needFillActionBar is true; every other case uses the no-toolbar background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && needFillActionBar) {
            setBackgroundDrawable(topBarBGWithToolBar);
        } else {
            setBackgroundDrawable(topBarBGNoToolBar);
        }
    }

    /**
     * Only stored here; the new value takes effect on the next setTopBarViewUI call.
     */
    public void setNeedFillActionBar(boolean needFillActionBar) {
        this.needFillActionBar = needFillActionBar;
    }

    /**
     * Dims the message icon while a press starts inside headerRightLayout and restores full alpha
     * on ACTION_UP or ACTION_CANCEL. The event is always passed on to super, so the click still
     * fires.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The screen-space rectangle is compared with raw screen coordinates, so the hit
                // test does not depend on how deeply this view is nested.
                RectF rect = ViewUtil.calcViewScreenLocation(headerRightLayout);
                if (rect.contains(ev.getRawX(), ev.getRawY())) {
                    if (headerRightIcon.getDrawable() != null) {
                        headerRightIcon.getDrawable().setAlpha((int) (255 * dimRatio));
                    }
                    rightIconPressed = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (rightIconPressed) {
                    if (headerRightIcon.getDrawable() != null) {
                        headerRightIcon.getDrawable().setAlpha(255);
                    }
                    rightIconPressed = false;
                }
                break;
        }

       return super.dispatchTouchEvent(ev);
    }

    public void setHeaderDivider(int visibleValue) {
        // Expects a View visibility constant such as VISIBLE or GONE.
        headerDivider.setVisibility(visibleValue);
    }
}
