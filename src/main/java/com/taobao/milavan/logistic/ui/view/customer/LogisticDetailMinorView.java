/*
 * Shows a package's carrier name and tracking number as one tappable line, and copies the bare
 * tracking number to the clipboard when tapped. setPackageData decides visibility through
 * hasCompanyInfo, builds the label and hands it to showMailNo, which wires up the copy action.
 */
package com.taobao.milavan.logistic.ui.view.customer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.milavan.logistic.R;
import com.taobao.cainiao.logistic.response.model.LogisticsCompanyDO;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;

import unnamed.ActionTracker;
import unnamed.ClipboardUtils;
import unnamed.ToastUtils;

public class LogisticDetailMinorView extends LinearLayout {
    private static final String TAG = LogisticDetailMinorView.class.getSimpleName();

    private Context mContext;

    /**
     * Inflated once in initView and reused by every setPackageData call.
     */
    private TextView mailNoTextView;

    public LogisticDetailMinorView(Context context) {
        this(context, null);
    }

    public LogisticDetailMinorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailMinorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        initView();
    }

    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_card_minor_layout, this);
        mailNoTextView = (TextView) findViewById(R.id.mailno_textview);
    }

    public void setPackageData(LogisticsPackageDO packageData) {
        //判断数据是否存在
        if (!hasCompanyInfo(packageData)) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        if (hasCompanyInfo(packageData)) {
            // Only the first company in the list is used. For a company named X and mail number
            // 123 the label is "X 123"; with no name it starts with the fixed fallback label
            // instead.
            LogisticsCompanyDO company = packageData.companyList.get(0);
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(company.companyName)) {
                builder.append(company.companyName);
            } else {
                builder.append("运单编号");
            }
            if (!TextUtils.isEmpty(packageData.mailNo)) {
                builder.append(" ").append(packageData.mailNo);
            }
            showMailNo(builder.toString(), packageData.mailNo);
        }
    }

    private boolean hasCompanyInfo(LogisticsPackageDO packageData) {
        // True only when the package is non-null, its company list has at least one entry, and
        // either that first company has a name or the package has a mail number.
        return packageData != null && packageData.companyList != null && packageData.companyList.size() > 0 && (!TextUtils
                .isEmpty(packageData.companyList.get(0).companyName) || !TextUtils.isEmpty(packageData.mailNo));
    }

    /**
     * 显示运单信息
     */
    private void showMailNo(String mailno, final String originalMailNO) {

        // A company name without a mail number passes hasCompanyInfo, so the card shows while this
        // line stays hidden.
        if (TextUtils.isEmpty(mailno) || TextUtils.isEmpty(originalMailNO)) {
            mailNoTextView.setVisibility(GONE);
            return;
        }

        mailNoTextView.setVisibility(VISIBLE);

        mailNoTextView.setText(mailno);

        mailNoTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the raw number passed in, not the label with the company name.
                copyMailNo(originalMailNO);
            }
        });
    }

    /**
     * 复制运单号
     */
    private void copyMailNo(String mailNo) {

        try {
            // Any exception here, including a context that fails the cast to Activity, is logged
            // and skips both the click tracking and the toast.
            ClipboardUtils.copy((Activity) mContext, mailNo);
            ActionTracker.ctrlClick("Page_CNMailDetail", "detail_cpcard_copymailno");
            ToastUtils.show(getContext(), getResources().getString(R.string.logistic_detail_copy_success));
        } catch (Exception e) {
            Log.e("LogisticCopy", "clipboard error");
        }
    }

}
