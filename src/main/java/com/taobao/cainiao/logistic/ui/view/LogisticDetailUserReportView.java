/*
 * Shows share and report actions on a logistics detail screen in one of two layouts: one used when
 * the package can show a map, the other when it cannot. setData picks the layout, hides the report
 * controls when the package has no feedback-service entries, and sends display tracking. onClick
 * sends share taps to the business service and report taps to a feedback page, whose url
 * buildReportUrl builds from a configured or environment-based base plus package fields. onClick
 * reads packageData and configUrl, so setData must run before a click.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.preload.ILogisticPreLoadModule;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;

import unnamed.EnvironmentServiceProxy;
import unnamed.OrangeProxy;
import unnamed.RouterProxy;
import unnamed.ServiceManager;
import unnamed.SpmTracker;

/**
 * 用户举报
 */
public class LogisticDetailUserReportView extends LinearLayout implements View.OnClickListener, ILogisticPreLoadModule {

    /**
     * While set, each instance method below forwards its arguments to ipc$dispatch instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private RelativeLayout noMapLayout;
    private TextView noMapReportView;
    private TextView noMapShareView;
    private View noMapDivider;
    private LinearLayout underMapLayout;
    private TextView underMapReportView;
    private View underMapDivider;
    private TextView underMapShareView;

    /**
     * Stored only by setData; onClick passes it to shareOpen and buildReportUrl.
     */
    private LogisticsPackageDO packageData;
    /**
     * Looked up once in the constructor. If it is null, setData hides the whole view.
     */
    private LogisticDetailGuoguoBusiness mGuoguoBusiness;
    private final String urlConfigKey = "logistic_detail_user_report_url";
    /**
     * Refreshed on every setData from the config under the "logistic_detail" group, with a default
     * of "". An empty value makes buildReportUrl fall back to baseUrl or preBaseUrl.
     */
    private String configUrl = "";
    /**
     * Already carries a query string, so buildReportUrl appends its first parameter with "&".
     */
    private String baseUrl = "https://page.logistics.example/app-feedback/index.html?disableNav=YES&__webview_options__=fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES&showProgress=false";
    /**
     * Used instead of baseUrl when the current environment stage is PRE.
     */
    private String preBaseUrl = "https://page-pre.logistics.example/app-feedback/index.html?disableNav=YES&__webview_options__=fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES&showProgress=false";

    public LogisticDetailUserReportView(Context context) {
        this(context, null);
    }

    public LogisticDetailUserReportView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailUserReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The cast throws ClassCastException if the registered service is not a
        // LogisticDetailGuoguoBusiness.
        mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
        initView();
    }

    private void initView() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // One layout holds both variants; setData or preloadView decides which one is visible.
            LayoutInflater.from(getContext()).inflate(R.layout.milavan_logistic_detail_userpost_view_layout, this);
            noMapLayout = (RelativeLayout) findViewById(R.id.layout_report_no_map);
            noMapShareView = (TextView) findViewById(R.id.tv_share);
            noMapReportView = (TextView) findViewById(R.id.tv_report);
            noMapDivider = findViewById(R.id.divider_no_map);
            // All four text views share this listener, and onClick tells them apart by view id.
            noMapShareView.setOnClickListener(this);
            noMapReportView.setOnClickListener(this);
            underMapLayout = (LinearLayout) findViewById(R.id.layout_report_under_map);
            underMapShareView = (TextView) findViewById(R.id.tv_share_under_map);
            underMapReportView = (TextView) findViewById(R.id.tv_report_under_map);
            underMapDivider = findViewById(R.id.divider_under_map);
            underMapShareView.setOnClickListener(this);
            underMapReportView.setOnClickListener(this);
        } else {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
        }
    }

    public void setData(LogisticsPackageDO packageData, long mSendTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ff671667", new Object[]{this, packageData, new Long(mSendTime)});
            return;
        }
        LogisticDetailGuoguoBusiness guoguoBusiness = mGuoguoBusiness;
        // Both the service and the package are needed for the share and report actions, so the
        // view hides itself when either is missing.
        if (guoguoBusiness == null || packageData == null) {
            setVisibility(GONE);
            return;
        }

        configUrl = OrangeProxy.getInstance().getConfig("logistic_detail", urlConfigKey, "");

        // Sent on every setData call, with no per-instance guard.
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_reportdisplay");

        this.packageData = packageData;
        setVisibility(VISIBLE);
        // True when extPackageAttr is null, its FEEDBACK_V2_SERVICE list is null, or that list is
        // empty. With a one-element list the value is false, so the report button and divider are
        // shown and the props-tagged display event is sent.
        boolean isLpcPackage = (
                packageData.extPackageAttr == null ||
                        packageData.extPackageAttr.FEEDBACK_V2_SERVICE == null ||
                        packageData.extPackageAttr.FEEDBACK_V2_SERVICE.size() == 0);
        if (!isLpcPackage) {
            SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail", "detail_reportdisplay", LogisticsPackageUtil2.buildTrackParams());
        }

        // The share view in the hidden layout is given android.R.id.icon1 and the visible one gets
        // its own id back. The ids are restored each time because a later setData may choose the
        // other layout.
        if (LogisticsPackageUtil2.canShowMap(packageData)) {
            underMapLayout.setVisibility(VISIBLE);
            noMapLayout.setVisibility(GONE);
            noMapShareView.setId(android.R.id.icon1);
            underMapShareView.setId(R.id.tv_share_under_map);
            // Hides the report button and its divider together, so the divider never stands alone
            // next to the share button.
            underMapReportView.setVisibility(isLpcPackage ? GONE : VISIBLE);
            underMapDivider.setVisibility(isLpcPackage ? GONE : VISIBLE);
        } else {
            noMapLayout.setVisibility(VISIBLE);
            underMapLayout.setVisibility(GONE);
            underMapShareView.setId(android.R.id.icon1);
            noMapShareView.setId(R.id.tv_share);
            noMapReportView.setVisibility(isLpcPackage ? GONE : VISIBLE);
            noMapDivider.setVisibility(isLpcPackage ? GONE : VISIBLE);

        }
        // Sent whichever layout is chosen.
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_share");
    }

    @Override
    public void preloadView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("922d9dd5", new Object[]{this});
            return;
        }
        // Shows the under-map variant with report and divider visible whatever the data; the next
        // setData replaces this with the real state.
        underMapLayout.setVisibility(VISIBLE);
        noMapLayout.setVisibility(GONE);
        underMapReportView.setVisibility(VISIBLE);
        underMapDivider.setVisibility(VISIBLE);
    }

    @Override
    public void preloadFinishResetView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Has no local body beyond the dispatch.
            ipChange.ipc$dispatch("5207b47f", new Object[]{this});
        }
    }

    private String buildReportUrl(LogisticsPackageDO packageData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("43baaf83", new Object[]{this, packageData});
        }

        // Returns "" for a null package, which makes onClick skip navigation.
        if (packageData == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // A non-empty configured url takes priority over both built-in bases.
        if (!TextUtils.isEmpty(configUrl)) {
            builder.append(configUrl);
        } else {
            if (EnvironmentServiceProxy.getInstance().getCurrentEnv() == EnvironmentService.Stage.PRE) {
                builder.append(preBaseUrl);
            } else {
                builder.append(baseUrl);
            }
        }
        // Starts the query with "?" or continues it with "&", depending on whether the base
        // already has one. A configured url without "?" therefore still gets a valid query, and
        // the parameters after it can always start with "&".
        builder.append(builder.indexOf("?") >= 0 ? "&appName=GUOGUO" : "?appName=GUOGUO");
        if (!TextUtils.isEmpty(packageData.tradeId)) {
            builder.append("&tradeId=" + packageData.tradeId);
        }
        if (!TextUtils.isEmpty(packageData.orderCode)) {
            builder.append("&orderCode=" + packageData.orderCode);
        }
        if (!TextUtils.isEmpty(packageData.mailNo)) {
            builder.append("&mailNo=" + packageData.mailNo);
        }
        if (!TextUtils.isEmpty(packageData.brandCodeOrResCode)) {
            builder.append("&resCode=" + packageData.brandCodeOrResCode);
        }
        if (packageData.extPackageAttr != null) {
            // Written as "true" or "false" whenever extPackageAttr exists, even when the other
            // extPackageAttr parameters are left out.
            builder.append("&isNewPackageModel=" + (packageData.extPackageAttr.pdsNewModel ? "true" : "false"));
            if (!TextUtils.isEmpty(packageData.extPackageAttr.lpcPackageId)) {
                builder.append("&lpcPackageId=" + packageData.extPackageAttr.lpcPackageId);
            }
            // Only the exact string "true" adds the flag. TextUtils.equals returns false for null
            // instead of throwing.
            if (TextUtils.equals("true", packageData.extPackageAttr.isNotSelfPack4feedback)) {
                builder.append("&isNotSelfPack4feedback=true");
            }
        }
        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
            return;
        }
        int id = v.getId();
        // icon1 still counts as a share tap, because setData gives that id to the share view in
        // the hidden layout.
        if (id == R.id.tv_share || id == R.id.tv_share_under_map || id == android.R.id.icon1) {
            SpmTracker.sendPageControlProps("Page_CNMailDetail", "detail_share", LogisticsPackageUtil2.buildTrackParams());
            // The last argument is false only for the icon1 id, and true for either share view
            // that still carries its own id.
            mGuoguoBusiness.shareOpen(getContext(), packageData, id != android.R.id.icon1);
        } else if (id == R.id.tv_report || id == R.id.tv_report_under_map) {
            SpmTracker.sendPageControlProps("Page_CNMailDetail", "detail_report", LogisticsPackageUtil2.buildTrackParams());
            String url = buildReportUrl(packageData);

            // Navigation happens only when buildReportUrl returned a url, and the target receives
            // a "referrer" of "logistic_detail" in the bundle.
            if (!TextUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("referrer", "logistic_detail");
                RouterProxy.getInstance().navigation(getContext(), url, bundle);
            }
        }
    }

    // Instant Run hook for calling super methods; this class forwards none.
    public static Object ipc$super(LogisticDetailUserReportView view, String methodName, Object... args)
            throws InstantReloadException {
        // Always throws, naming the requested method and its hash code, because no method name is
        // matched here.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/taobao/cainiao/logistic/ui/view/LogisticDetailUserReportView"));
    }
}
