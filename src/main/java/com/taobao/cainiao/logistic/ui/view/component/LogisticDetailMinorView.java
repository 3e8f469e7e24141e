/*
 * Card strip that shows the current carrier's logo, name and mail number, with buttons to copy the
 * number and to call the carrier. The constructor resolves the Guoguo business service and
 * inflates the child views. After that, setData takes the last entry of the package's company list
 * and wires the logo, the call button and the mail number from it. If the package has no last mail
 * number, or that entry is null, the whole strip is hidden. Copying writes to the clipboard and
 * sends tracking. It then shows a toast, or a dialog when the package's domestic mail number is
 * disabled. It can also trigger the service's shareOpen.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.component.PhoneCallDialog;
import com.taobao.milavan.logistic.response.model.ContactPhoneDTO;
import com.taobao.cainiao.logistic.response.model.LogisticsCompanyDO;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.ui.view.customer.CommonTipsDialog;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.milavan.logistic.util.ClipboardUtil2;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.milavan.wireless.utils.ToastUtil;
import java.util.List;

import unnamed.ServiceManager;
import unnamed.SpmTracker;

/**
 * 物流状态详情页，卡片小布局
 * 包含运单号、复制、拨打电话等
 */
public class LogisticDetailMinorView extends LinearLayout {

    /**
     * Stored for the Activity casts used in copying and in the success dialog.
     */
    private Context mContext;

    private TextView mailNoTextView;

    private TextView copyMailNoTextView;

    private ImageView logoImageView;

    private TextView callPhoneTextView;

    private View dividerView;

    /**
     * Built on the first call click and reused after that; setData clears it through
     * setupCallPhone.
     */
    private PhoneCallDialog phoneCallDialog;

    /**
     * May be null if no service is registered; the copy handler checks for this before use.
     */
    private LogisticDetailGuoguoBusiness mGuoguoBusiness;

    public LogisticDetailMinorView(Context context) {
        this(context, null);
    }

    public LogisticDetailMinorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailMinorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance()
                .findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
        mContext = context;
        // Runs in the constructor so that every child view exists before setData.
        initView();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.logistic_detail_card_minor_layout, this);
        mailNoTextView = (TextView) findViewById(R.id.mailno_textview);
        copyMailNoTextView = (TextView) findViewById(R.id.copymailno_textview);
        callPhoneTextView = (TextView) findViewById(R.id.callphone_textview);
        logoImageView = (ImageView) findViewById(R.id.logo_imageview);
        dividerView = findViewById(R.id.divider_callphone);
    }

    public void setData(LogisticsPackageDO lpdo) {
        setVisibility(VISIBLE);
        if (LogisticsPackageUtil2.hasLastMailNo(lpdo)) {
            this.setVisibility(View.VISIBLE);
            // Uses the last element of companyList.
            LogisticsCompanyDO lcdo = lpdo.companyList.get(lpdo.companyList.size() - 1);
            // A null last entry falls through to the GONE at the end of the method.
            if (lcdo != null) {
                setupCallPhone(lcdo.companyContact, lcdo.companyContactList);
                loadLogo(lcdo.companyLogoUrl);
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(lcdo.companyName)) {
                    sb.append(lcdo.companyName);
                } else {
                    // Fallback label used when the carrier has no name.
                    sb.append("运单编号");
                }
                if (!TextUtils.isEmpty(lcdo.mailNo)) {
                    // For example, name "Carrier" and mailNo "123" give the label "Carrier 123".
                    sb
                            .append(" ")
                            .append(lcdo.mailNo);
                    // The third argument picks the success dialog over a toast when copying.
                    showMailNo(sb.toString(), lcdo.mailNo, LogisticsPackageUtil2.isDomesticMailNoDisabled(lpdo));
                }
                // Returning here skips the hide at the end of the method.
                return;
            }
        }
        this.setVisibility(View.GONE);
    }

    private void showMailNo(String content, final String mailNo, final boolean showSuccessDialog) {
        // The else branch hides both the label and the copy button.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(mailNo)) {
            mailNoTextView.setVisibility(VISIBLE);
            copyMailNoTextView.setVisibility(VISIBLE);
            mailNoTextView.setText(content);
            // Each call replaces the listener, so a click copies the mail number from the latest
            // setData.
            copyMailNoTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipboard(mailNo, showSuccessDialog);
                    // shareOpen runs only when the service exists and its config flag is true. It
                    // receives the package held by LogisticDetailState, not the lpdo passed to
                    // setData.
                    if (mGuoguoBusiness != null && mGuoguoBusiness.getOpenBuyAuthConfig()) {
                        mGuoguoBusiness.shareOpen(getContext(), LogisticDetailState.getInstance().getPackageDO(), false);
                    }
                }
            });
        } else {
            copyMailNoTextView.setVisibility(GONE);
            mailNoTextView.setVisibility(GONE);
        }
    }

    private void loadLogo(String companyLogoUrl) {
        if (TextUtils.isEmpty(companyLogoUrl)) {
            // An empty URL shows the default icon directly; otherwise that icon is also passed to
            // the loader.
            logoImageView.setImageResource(R.drawable.logistic_detail_cp_default_icon);
        } else {
            LogisticViewUtils.loadScaledImage(logoImageView, companyLogoUrl, true, R.drawable.logistic_detail_cp_default_icon);
        }
    }

    private void setupCallPhone(final String companyContact, final List<ContactPhoneDTO> companyContactList) {
        // Dropping the cached dialog makes the next click build one from this contact data.
        phoneCallDialog = null;
        // The button is hidden only when both sources are empty. For example, companyContact ""
        // with a list whose first entry has phone "" is hidden. Only the first list entry is
        // checked.
        if (TextUtils.isEmpty(companyContact) && (companyContactList == null || companyContactList.size() <= 0 || companyContactList.get(0) == null || TextUtils.isEmpty(companyContactList.get(0).phone))) {
            dividerView.setVisibility(GONE);
            callPhoneTextView.setVisibility(GONE);
        } else {
            dividerView.setVisibility(VISIBLE);
            callPhoneTextView.setVisibility(VISIBLE);
            callPhoneTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpmTracker.sendPageControlProps("Page_CNMailDetail", "feeds_call_phone", LogisticsPackageUtil2.buildTrackParams());
                    if (phoneCallDialog == null) {
                        // A non-empty list takes priority over the single contact string, even
                        // when companyContact is also set.
                        if (companyContactList != null && companyContactList.size() > 0) {
                            phoneCallDialog = new PhoneCallDialog(getContext(), companyContactList, (String) null);
                        } else {
                            phoneCallDialog = new PhoneCallDialog(getContext(), companyContact);
                        }
                    }
                    // Later clicks show the same dialog instance.
                    phoneCallDialog.show();
                }
            });
        }
    }

    private void copyToClipboard(String mailNo, boolean showSuccessDialog) {
        try {
            // A Context that is not an Activity throws here. The catch below only logs it, so no
            // tracking, toast or dialog follows.
            ClipboardUtil2.copyToClipboard((Activity) mContext, mailNo);
            SpmTracker.sendPageControlClick("Page_CNMailDetail", "detail_cpcard_copymailno");
            if (showSuccessDialog) {
                showCopySuccessDialog();
            } else {
                ToastUtil.show(getContext(), getResources().getString(R.string.logistic_detail_copy_success));
            }
        } catch (Exception e) {
            Log.e("LogisticCopy", "clipboard error");
        }
    }

    private void showCopySuccessDialog() {
        // The finishing check applies only when the context is an Activity; for any other context
        // the method goes on to show the dialog.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        }
        final CommonTipsDialog tipsDialog = new CommonTipsDialog(mContext);
        tipsDialog.setTitle(mContext.getString(R.string.logistic_detail_copy_success));
        tipsDialog.setDesc(mContext.getString(R.string.logistic_detail_mailno_copy_tip));
        tipsDialog.setDescGravity(1);
        tipsDialog.setButtonText(mContext.getString(R.string.logistic_detail_ok));
        // The single button only closes the dialog.
        tipsDialog.setButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

}
