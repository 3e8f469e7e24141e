/*
 * Builds a share-and-report bar for a package detail screen, laid out in one of three forms: icon
 * buttons, a text row shown without a map, or a text row placed under a map. setData stores the
 * package in mLogisticsPackageDO, picks which form to show and hides the report control when the
 * package lists no feedback services. onClick reads that same stored package: share goes to
 * mGuoguoBusiness, and report builds a feedback page URL from package fields and opens it through
 * RouterSupport. setData with a non-null package must come before any click for either action to
 * have data.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailDataManager;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.taobao.cainiao.service.manager.CNBusinessManager;
import com.taobao.cainiao.service.support.EnvironmentSupport;
import com.taobao.cainiao.service.support.RouterSupport;

public class LogisticDetailUserReportView extends LinearLayout implements View.OnClickListener {

    private LinearLayout mLayoutOldVersion;
    private RelativeLayout mLayoutNoMap;
    private LinearLayout mLayoutUnderMap;
    private LogisticsPackageDO mLogisticsPackageDO;
    private ImageView mShareImageOldVersion;
    private ImageView mReportImageOldVersion;
    private TextView mShareTextView;
    private TextView mReportTextView;
    private TextView mShareTextViewUnderMap;
    private TextView mReportTextViewUnderMap;
    private View mDividerNoMap;
    private View mDividerUnderMap;
    /**
     * Looked up by interface name once, when the view is constructed; if the lookup returns null,
     * setData hides the whole view.
     */
    private LogisticDetailGuoguoBusiness mGuoguoBusiness = (LogisticDetailGuoguoBusiness) CNBusinessManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());

    /**
     * getUserReportUrl uses this base unless the current environment stage is PRE, in which case
     * it uses preBaseUrl.
     */
    private String baseUrl = "https://page.milavan.com/mcn/package_error_feedback/index.html";
    private String preBaseUrl = "https://page-pre.milavan.com/mcn/package_error_feedback/index.html";


    public LogisticDetailUserReportView(Context context) {
        this(context, null);
    }

    public LogisticDetailUserReportView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end up here, so initView runs once however the view is created.
     */
    public LogisticDetailUserReportView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout inflates into this view itself; every share and report control in all three forms
     * gets this as its listener, so onClick must tell them apart by view id.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.milavan_logistic_detail_userpost_view_layout, this);

        mLayoutOldVersion = (LinearLayout) findViewById(R.id.layout_old_version);
        mShareImageOldVersion = (ImageView) findViewById(R.id.iv_share_old_version);
        mReportImageOldVersion = (ImageView) findViewById(R.id.iv_report_old_version);
        mShareImageOldVersion.setOnClickListener(this);
        mReportImageOldVersion.setOnClickListener(this);

        mLayoutNoMap = (RelativeLayout) findViewById(R.id.layout_report_no_map);
        mShareTextView = (TextView) findViewById(R.id.tv_share);
        mReportTextView = (TextView) findViewById(R.id.tv_report);
        mDividerNoMap = findViewById(R.id.divider_no_map);
        mShareTextView.setOnClickListener(this);
        mReportTextView.setOnClickListener(this);

        mLayoutUnderMap = (LinearLayout) findViewById(R.id.layout_report_under_map);
        mShareTextViewUnderMap = (TextView) findViewById(R.id.tv_share_under_map);
        mReportTextViewUnderMap = (TextView) findViewById(R.id.tv_report_under_map);
        mDividerUnderMap = findViewById(R.id.divider_under_map);
        mShareTextViewUnderMap.setOnClickListener(this);
        mReportTextViewUnderMap.setOnClickListener(this);

    }

    /**
     * At most one form is shown. A shown map always wins and selects the under-map row, even when
     * isNewLogisticVersion is false, because the outer test ORs both conditions and the inner test
     * checks the map first; otherwise the new-version flag selects the no-map row, and with
     * neither the icon form is used.
     */
    public void setData(LogisticsPackageDO logisticsPackageDO, long errorCode) {
        if (mGuoguoBusiness == null || logisticsPackageDO == null) {
            setVisibility(GONE);
        } else {
            // Logged on every call that passes the null checks, so repeated setData calls log
            // repeatedly.
            MilavanStatistics.ctrlShow("Page_CNMailDetail","detail_reportdisplay");
            mLogisticsPackageDO = logisticsPackageDO;
            setVisibility(VISIBLE);
            // 查询是否拥有投诉权限
            final boolean noFeedback = logisticsPackageDO.extPackageAttr == null || logisticsPackageDO.extPackageAttr.FEEDBACK_V2_SERVICE == null || logisticsPackageDO.extPackageAttr.FEEDBACK_V2_SERVICE.size() == 0;
            if (LogisticDetailDataManager.isNewLogisticVersion || LogisticDetailDataUtil.isShowMap(logisticsPackageDO)) {
                if (LogisticDetailDataUtil.isShowMap(logisticsPackageDO)) {
                    mLayoutUnderMap.setVisibility(VISIBLE);
                    mLayoutNoMap.setVisibility(GONE);
                    mLayoutOldVersion.setVisibility(GONE);
                    mReportTextViewUnderMap.setVisibility(noFeedback ? GONE : VISIBLE);
                    // The divider follows the report control so that no separator is left beside
                    // the share control on its own.
                    mDividerUnderMap.setVisibility(noFeedback ? GONE : VISIBLE);
                } else {
                    mLayoutNoMap.setVisibility(VISIBLE);
                    mLayoutUnderMap.setVisibility(GONE);
                    mLayoutOldVersion.setVisibility(GONE);
                    mReportTextView.setVisibility(noFeedback ? GONE : VISIBLE);
                    mDividerNoMap.setVisibility(noFeedback ? GONE : VISIBLE);
                }
            } else {
                mLayoutOldVersion.setVisibility(VISIBLE);
                mLayoutNoMap.setVisibility(GONE);
                mLayoutUnderMap.setVisibility(GONE);
                mReportImageOldVersion.setVisibility(noFeedback ? GONE : VISIBLE);
            }
        }
    }


    /**
     * Appends the base, then appName, then each optional field only when it is non-empty, always
     * in the same order. Example: tradeId "T1", mailNo "M9", the other fields empty and
     * extPackageAttr null give base + "?appName=GUOGUO&tradeId=T1&mailNo=M9". A null package
     * returns "", which onClick treats as no navigation.
     */
    private String getUserReportUrl(LogisticsPackageDO lpdo) {
        if (lpdo == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (EnvironmentSupport.getInstance().getCurrentEnv() == EnvironmentService.Stage.PRE) {
            sb.append(preBaseUrl);
        } else {
            sb.append(baseUrl);
        }
        sb.append("?appName=GUOGUO");

        if (!TextUtils.isEmpty(lpdo.tradeId)) {
            sb.append("&tradeId=" + lpdo.tradeId);
        }

        if (!TextUtils.isEmpty(lpdo.orderCode)) {
            sb.append("&orderCode=" + lpdo.orderCode);
        }

        if (!TextUtils.isEmpty(lpdo.mailNo)) {
            sb.append("&mailNo=" + lpdo.mailNo);
        }

        if (!TextUtils.isEmpty(lpdo.brandCodeOrResCode)) {
            sb.append("&resCode=" + lpdo.brandCodeOrResCode);
        }

        // Unlike the other optional parameters, isNewPackageModel is written as true or false
        // whenever extPackageAttr exists.
        if (lpdo.extPackageAttr != null) {
            sb.append("&isNewPackageModel=" + (lpdo.extPackageAttr.pdsNewModel ? "true" : "false"));

            if (!TextUtils.isEmpty(lpdo.extPackageAttr.lpcPackageId)) {
                sb.append("&lpcPackageId=" + lpdo.extPackageAttr.lpcPackageId);
            }

            // Compared with the literal "true", so a null value is handled; any other value,
            // "TRUE" included, leaves the parameter out.
            if ("true".equals(lpdo.extPackageAttr.isNotSelfPack4feedback)) {
                sb.append("&isNotSelfPack4feedback=true");
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View view) {
        // One listener serves all six controls; ids outside the two groups do nothing.
        int id = view.getId();
        if (id == R.id.tv_share || id == R.id.tv_share_under_map || id == R.id.iv_share_old_version) {
            mGuoguoBusiness.shareOpen(getContext(), mLogisticsPackageDO);
        } else if (id == R.id.tv_report || id == R.id.tv_report_under_map || id == R.id.iv_report_old_version) {
            MilavanStatistics.ctrlShow("Page_CNMailDetail","detail_report");
            String reportUrl = getUserReportUrl(mLogisticsPackageDO);
            // The URL is empty only when no package has been stored, so the click is then ignored.
            if (!TextUtils.isEmpty(reportUrl)) {
                Bundle bundle = new Bundle();
                // The referrer entry lets the routed page tell where it was opened from.
                bundle.putString("referrer", "logistic_detail");
                RouterSupport.getInstance().navigation(getContext(), reportUrl, bundle);
            }
        }
    }
}
