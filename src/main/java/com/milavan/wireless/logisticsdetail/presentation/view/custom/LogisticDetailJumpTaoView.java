/*
 * Shows a banner that opens the order behind a package. It appears only for bought packages that
 * carry a trade id, unless the remote config turns it off. Its text, URLs, visibility flag and
 * failure gap come from one JSON string read from ConfigManager. A click opens a deep link through
 * an Activity when the target app is installed, and a web page through Router otherwise. The
 * deep-link launch time is stored so that showRetryIfJumpFailed can open the web page when control
 * comes back too soon.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.dao.PackageListPackageType;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItem;
import com.milavan.wireless.utils.AppUtils;

import java.util.Date;

import unnamed.AppResources;
import unnamed.ConfigManager;
import unnamed.LogisticDetailPresenter;
import unnamed.LogisticDetailView;
import unnamed.Logger;
import unnamed.SpmTracker;

public class LogisticDetailJumpTaoView extends RelativeLayout {
    private final String TAG = LogisticDetailJumpTaoView.class.getSimpleName();
    private TextView jumpTaoText;
    private LogisticDetailPresenter mPresenter;
    private LogisticDetailView parentView;
    /**
     * Trade id of the last shown binding, used by the web fallback in showRetryIfJumpFailed.
     */
    private String mTradeId;
    /**
     * Time in milliseconds of the last deep-link launch, with 0 meaning none yet. Web routes do
     * not update it.
     */
    private long lastJumpTime = 0l;
    private Context mContext;

    public LogisticDetailJumpTaoView(Context context) {
        this(context, null);
    }

    public LogisticDetailJumpTaoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailJumpTaoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void setPresenter(LogisticDetailPresenter presenter) {
        mPresenter = presenter;
    }

    private void initView() {
        // Configured banner text replaces the layout default only when non-empty. The view starts
        // hidden until bindPackage decides to show it.
        LayoutInflater.from(mContext).inflate(AppResources.LayoutIds.logistic_detail_jump_tao_layout, this, true);
        jumpTaoText = (TextView) findViewById(AppResources.ViewIds.logistic_detail_jump_tao_textview);
        JSONObject object = getOrangeConfigJsonObject();
        if (object != null && object.containsKey("jump_tao_text")) {
            String text = object.getString("jump_tao_text");
            if (!TextUtils.isEmpty(text)) {
                jumpTaoText.setText(text);
            }
        }
        setVisibility(View.GONE);
    }

    /**
     * Requires setPresenter first. A null item hides the banner. When the type or trade-id check
     * fails, or the config flag is false, visibility is left as it was, which after initView is
     * hidden.
     */
    public void bindPackage(final LogisticsPackageItem packageItem) {
        if (packageItem == null) {
            setVisibility(View.GONE);
            return;
        }
        if (mPresenter.packageInfo != null
            && PackageListPackageType.isFromBuy(mPresenter.packageInfo.type)
            && !TextUtils.isEmpty(packageItem.tradeId)) {
            JSONObject object = getOrangeConfigJsonObject();
            boolean show = true;
            // The banner shows unless the config explicitly sets jump_tao_view_show to false. A
            // missing config or key means shown.
            if (object != null && object.containsKey("jump_tao_view_show")) {
                show = object.getBoolean("jump_tao_view_show");
            }
            if (show) {
                setVisibility(View.VISIBLE);
                SpmTracker.trackEvent("dingdandisplay");
            } else {
                return;
            }
            mTradeId = packageItem.tradeId;
            // The listener holds this packageItem, so the URL uses its tradeId even if mTradeId
            // changes later.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpmTracker.trackEvent("dingdan");
                    JSONObject object = getOrangeConfigJsonObject();
                    String urlStr = "";
                    // With the app installed the configured deep-link prefix is used, else a
                    // default scheme URL. Without it the configured web prefix or a default page
                    // is used. The trade id is then appended, so id "42" gives the chosen prefix
                    // followed by 42.
                    if (AppUtils.isAppAvilible(mContext, "com.taobao.taobao")) {
                        if (object != null) {
                            urlStr = object.getString("jump_tao_url_key");
                        }
                        if (TextUtils.isEmpty(urlStr)) {
                            urlStr = "taobao://go/order_detail?orderId=";
                        }
                    } else {
                        SpmTracker.ctrlClick("detail_jump_tao_no_taobao");
                        if (object != null) {
                            urlStr = object.getString("jump_static_url_key");
                        }
                        if (TextUtils.isEmpty(urlStr)) {
                            urlStr = "http://h5.m.taobao.com/awp/mtb/odetail.htm?orderId=";
                        }
                    }
                    urlStr = urlStr + packageItem.tradeId;
                    // Only URLs starting with the app scheme go through an Activity launch with
                    // request code 2000, which also records lastJumpTime. Everything else goes
                    // through Router.
                    if (!TextUtils.isEmpty(urlStr) && urlStr.startsWith("taobao")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                        lastJumpTime = new Date().getTime();
                        ((Activity) mContext).startActivityForResult(intent, 2000);
                    } else {
                        Router.from(mContext).toUri(urlStr);
                    }
                }
            });
        }
    }

    private JSONObject getOrangeConfigJsonObject() {
        // Reads one config value with an empty default. A parse exception is logged and gives
        // null, and every caller checks for null.
        String jsonStr = ConfigManager.getInstance().getConfig("logistic_detail", "jump_tao_order_detail_url", "");
        JSONObject object = null;
        try {
            object = JSONObject.parseObject(jsonStr);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
        return object;
    }

    public void setParentView(LogisticDetailView view) {
        this.parentView = view;
    }

    // A return within the gap time after launching the Taobao app is taken as a failed jump; fall back to the web page.
    public void showRetryIfJumpFailed() {
        // The gap is 500 ms unless config supplies jump_fail_gap_time, and any error reading it
        // keeps 500. Launch at 10,000 and check at 10,300: 300 is below 500, so the web page
        // opens.
        if (lastJumpTime != 0l) {
            long nextTime = 500l;
            JSONObject object = getOrangeConfigJsonObject();
            if (object != null) {
                try {
                    nextTime = object.getLong("jump_fail_gap_time");
                } catch (Exception e) {
                    Logger.w(TAG, "get jump tao gap time exception--->" + e.getMessage());
                }
            }
            Date now = new Date();
            if (now.getTime() - lastJumpTime < nextTime && !TextUtils.isEmpty(mTradeId)) {
                String urlStr = "";
                if (object != null) {
                    urlStr = object.getString("jump_static_url_key");
                }
                if (TextUtils.isEmpty(urlStr)) {
                    urlStr = "http://h5.m.taobao.com/awp/mtb/odetail.htm?orderId=";
                }
                urlStr = urlStr + mTradeId;
                SpmTracker.ctrlClick("detail_different_account");
                // The toast and the redirect happen only while the hosting Activity is not
                // finishing, and parentView must have been set.
                if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                    parentView.showToast(mContext.getString(AppResources.StringIds.logistics_detail_jump_tao_fail_retry_text));
                    Router.from(mContext).toUri(urlStr);
                }
            }
        }
    }
}
