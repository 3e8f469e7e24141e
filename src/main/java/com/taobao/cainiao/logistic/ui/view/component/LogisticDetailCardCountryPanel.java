/*
 * Fills a card about a package's service provider: its name, address, office hours, and then
 * either a call button or an evaluation link. setCtInfo is the only public entry. It reads
 * everything from the package's SERVICE_PROVIDER_SERVICE, and the private setters each switch one
 * child view's text or visibility. The views found in initView must be in place before setCtInfo
 * runs. When the provider has an infoUrl, a tap anywhere on the card opens it through the router.
 */
package com.taobao.cainiao.logistic.ui.view.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.component.PhoneCallDialog;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.PingjiaV2Service;
import com.taobao.cainiao.logistic.response.model.ServiceProvider;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.milavan.logistic.util.UsrLogisticStatus;
import com.taobao.cainiao.service.support.RouterSupport;

/**
 * 详情页-国际包裹国家段信息
 */

public class LogisticDetailCardCountryPanel extends LogisticDetailCardBaseLayout {

    /**
     * The five view fields are filled by initView from the layout below and stay null until then.
     */
    private TextView mCountryNameTextView;
    private TextView mSecondTitleTextView; //目前对应的是营业时间
    private TextView mThirdTitleTextView; //目前对应的是营业地址
    private TextView mPhoneTextView;
    private TextView mEvaluationTextView;

    public LogisticDetailCardCountryPanel(Context context) {
        this(context, null);
    }

    public LogisticDetailCardCountryPanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailCardCountryPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // initView looks up its views by id, so every id it uses must exist in this layout.
        return R.layout.milavan_logistic_detail_card_ct_info;
    }

    @Override
    protected void initView() {
         mCountryNameTextView = (TextView)this.findViewById(R.id.ct_card_name);
         mThirdTitleTextView = (TextView)this.findViewById(R.id.ct_card_address);
         mSecondTitleTextView = (TextView)this.findViewById(R.id.ct_card_time);
         mPhoneTextView = (TextView)this.findViewById(R.id.ct_card_call);
         mEvaluationTextView = (TextView)this.findViewById(R.id.evaluation_textview);
    }

    /**
     * An empty or null url removes the card-wide listener, so a card reused for a provider without
     * a url stops navigating.
     */
    private void setJumpPage(final String jumpUrl) {
        if (TextUtils.isEmpty(jumpUrl)) {
            this.setOnClickListener(null);
        } else {
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterSupport.getInstance().navigation(mContext, jumpUrl);
                }
            });
        }
    }

    private boolean checkParam(LogisticsPackageDO lpdo) {
        return lpdo != null && lpdo.extPackageAttr != null && lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE != null;
    }

    /**
     * When checkParam fails this returns before touching any view or logging the show event, so
     * the views keep whatever they showed before.
     */
    public void setCtInfo(LogisticsPackageDO lpdo) {
        if (!checkParam(lpdo)) {
            return;
        }

        MilavanStatistics.ctrlShow("Page_CNMailDetail", "detail_countrycarddislpay");
        ServiceProvider provider = lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE;
        mCountryNameTextView.setText(provider.providerName);
        setAddressTextVIew(provider.lastOneServiceAddress);
        setCountryTimeTextView(provider.officeTime);
        // Runs after the address and time setters; it decides between the phone and evaluation
        // views by package status.
        setAction(lpdo);
        setJumpPage(provider.infoUrl);
    }

    /**
     * 设置联系方式或者评价
     * @param lpdo objdata
     */
    private void setAction(LogisticsPackageDO lpdo) {
        // Only the status whose sequence equals the SIGN order takes the evaluation branch. There
        // the phone view is hidden, and the evaluation view shows only if the rating service
        // passes hasLookEvaluateUrl. Any other status hides evaluation and offers the provider's
        // contact phone.
        if (lpdo.status.statusSeq == UsrLogisticStatus.SIGN.getOrder()) {
            //签收状态
            mPhoneTextView.setVisibility(GONE);
            setEvaluationTextView(lpdo);
        } else {
            mEvaluationTextView.setVisibility(GONE);
            setContactTextView(lpdo.extPackageAttr.SERVICE_PROVIDER_SERVICE.contactPhone);
        }
    }

    /**
     * 设置地址
     * @param address
     */
    private void setAddressTextVIew(String address) {
        // A null or empty address falls back to the default address string; otherwise the address
        // is put into the formatted address text.
        if (!TextUtils.isEmpty(address)) {
            mThirdTitleTextView.setText(String.format(getResources().getString(R.string.logistic_detail_address_text), address));
        } else {
            mThirdTitleTextView.setText(getResources().getString(R.string.logistic_detail_address_default_text));
        }
    }

    /**
     * 设置营业时间
     * @param officeTime
     */
    private void setCountryTimeTextView(String officeTime) {
        // Visibility is set in both branches, so a view hidden for one provider becomes visible
        // again when a later call has office hours.
        if (!TextUtils.isEmpty(officeTime)) {
            mSecondTitleTextView.setVisibility(VISIBLE);
            mSecondTitleTextView.setText(String.format(getResources().getString(R.string.logistic_detail_work_time_text), officeTime));
        } else {
            mSecondTitleTextView.setVisibility(GONE);
        }
    }

    /**
     * The number is captured at bind time and the dialog is built only when the view is tapped; an
     * empty number hides the view.
     */
    private void setContactTextView(final String contactInfo) {
        if (!TextUtils.isEmpty(contactInfo)) {
            mPhoneTextView.setVisibility(VISIBLE);
            mPhoneTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneCallDialog dialog = new PhoneCallDialog(getContext(), contactInfo);
                    dialog.show();
                }
            });
        } else {
            mPhoneTextView.setVisibility(GONE);
        }
    }

    private void setEvaluationTextView(final LogisticsPackageDO bagDatas) {
        // The click listener is only attached when a detail url exists, and it reads the url from
        // the package again when tapped.
        if (hasLookEvaluateUrl(bagDatas.extPackageAttr.PINGJIA_V2_SERVICE)) {
            mEvaluationTextView.setVisibility(VISIBLE);
            mEvaluationTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouterSupport.getInstance().navigation(mContext, bagDatas.extPackageAttr.PINGJIA_V2_SERVICE.detailUrl);
                }
            });
        } else {
            mEvaluationTextView.setVisibility(GONE);
        }

    }

    /**
     * 是否有查看评价的链接
     */
    private boolean hasLookEvaluateUrl(PingjiaV2Service service) {
        // All three must hold: the service exists, hasPingjia is true, and detailUrl is non-empty.
        return service != null && service.hasPingjia && !TextUtils.isEmpty(service.detailUrl);
    }

}
