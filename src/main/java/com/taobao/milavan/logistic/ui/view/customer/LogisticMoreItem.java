/*
 * Builds the extra-actions strip of a package detail bar. It has two text buttons whose visibility
 * follows the online-service URLs in a LogisticsPackageDO, plus an optional child view supplied by
 * a NotificationService that is looked up once at construction. setData must run before clicks do
 * anything, since both click paths read the stored package. Each click records a tracking event,
 * passes the chosen URL and a map of fixed entries to BitmapProcessor.appendUri, and hands the
 * returned string to JumpNavigator.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActionTracker;
import unnamed.BitmapProcessor;
import unnamed.JumpNavigator;
import unnamed.NotificationService;
import unnamed.ServiceLocator;

public class LogisticMoreItem extends LinearLayout implements View.OnClickListener {

    private TextView onlineButton;
    private TextView complainButton;
    private LogisticsPackageDO packageData;
    private LinearLayout moreItemLayout;
    /**
     * Resolved in the constructor after initView; when the lookup returns null, setData leaves the
     * inflated children of moreItemLayout untouched.
     */
    private NotificationService extensionProvider;

    public LogisticMoreItem(Context context) {
        this(context, null);
    }


    public LogisticMoreItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticMoreItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must happen before anything else so the button and layout fields exist before
        // any setData call or click.
        initView(context);
        extensionProvider = (NotificationService) ServiceLocator.getInstance().findService(NotificationService.class.getName(), true);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.logistic_detail_actoinbar_more, this);
        onlineButton = (TextView) findViewById(R.id.online_button);
        complainButton = (TextView) findViewById(R.id.complain_button);
        moreItemLayout = (LinearLayout) findViewById(R.id.actionbar_moreItem_layout);
        onlineButton.setOnClickListener(this);
        complainButton.setOnClickListener(this);
    }

    /**
     * Each button is shown only when its own URL is non-empty, so a package without ONLINE_SERVICE
     * hides both buttons, and so does a null argument.
     */
    public void setData(LogisticsPackageDO bagDatas) {
        packageData = bagDatas;
        if (hasOnlineService()) {
            onlineButton.setVisibility(VISIBLE);
        } else {
            onlineButton.setVisibility(GONE);
        }

        if (hasOnlineServicePreUrl()) {
            complainButton.setVisibility(VISIBLE);
        } else {
            complainButton.setVisibility(GONE);
        }

        if(extensionProvider != null){
            // Clearing first keeps repeated setData calls from stacking copies of the provider
            // view; bindData runs only after the view is attached.
            moreItemLayout.removeAllViews();
            moreItemLayout.addView(extensionProvider.getView());
            extensionProvider.bindData(bagDatas);
        }
    }

    /**
     * A null-safe walk down packageData to onlineServiceUrl; it returns false before setData has
     * been called.
     */
    public boolean hasOnlineService() {
        if (packageData != null && packageData.extPackageAttr != null && packageData.extPackageAttr.ONLINE_SERVICE != null
                && !TextUtils.isEmpty(packageData.extPackageAttr.ONLINE_SERVICE.onlineServiceUrl)) {
            return true;
        }
        return false;
    }

    public boolean hasOnlineServicePreUrl() {
        if (packageData != null && packageData.extPackageAttr != null && packageData.extPackageAttr.ONLINE_SERVICE != null
                && !TextUtils.isEmpty(packageData.extPackageAttr.ONLINE_SERVICE.onlineServicePreUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Overrides the visibility chosen by setData until the next setData call recomputes it.
     */
    public void setOnlineButtonVisibility(int visibility) {
        onlineButton.setVisibility(visibility);
    }

    public void setComplainButtonVisibility(int visibility) {
        complainButton.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.online_button) {
            // Any exception from building the URL or navigating is caught and printed, so a
            // failure leaves the user on this screen.
            try {
                if (packageData != null && packageData.extPackageAttr != null && packageData.extPackageAttr.ONLINE_SERVICE != null) {
                    ActionTracker.ctrlClick("Page_CNMailDetail", "detail_more_complaint");
                    String onlineServiceUrl = packageData.extPackageAttr.ONLINE_SERVICE.onlineServiceUrl;
                    // The map goes to appendUri together with the raw URL; the returned string,
                    // not the stored field, is what gets navigated to.
                    Map<String, String> map = new HashMap<>();
                    map.put("handle_status_bar", "true");
                    onlineServiceUrl = BitmapProcessor.appendUri(onlineServiceUrl, map);
                    JumpNavigator.getInstance().navigate(getContext(), onlineServiceUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.complain_button) {
            // Re-checks the pre-URL, so a click never reads a null ONLINE_SERVICE even when
            // visibility was forced with setComplainButtonVisibility.
            if (hasOnlineServicePreUrl()) {
                ActionTracker.ctrlClick("Page_CNMailDetail", "detail_consult");
                HashMap<String,String> map = new HashMap<String,String>();
                map.put("fromApp","android");
                map.put("fromChannel","WLXQ");
                map.put("fromPage","detail");
                String onlineServicePreUrl = BitmapProcessor.appendUri(packageData.extPackageAttr.ONLINE_SERVICE.onlineServicePreUrl,map);
                JumpNavigator.getInstance().navigate(getContext(), onlineServicePreUrl);

            }
        }
    }
}
