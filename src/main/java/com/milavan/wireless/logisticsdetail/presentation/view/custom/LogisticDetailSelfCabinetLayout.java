/*
 * Shows the self-pickup cabinet block of a logistics detail page: provider name, type and avatar,
 * plus at most one of an open-box button, a delivery code or a get-code button, and an evaluate
 * button. The constructor inflates the base layout. Each bindData call inflates the ViewStub on
 * first use, looks up the child views, stops any running countdown and picks the action.
 * setPresenter and setParentView must be called before bindData and before any click. A get-code
 * click asks the presenter for a code, shows the parent's progress mask and starts a countdown,
 * and onObtainAuthCodeByOrderCodeEvent later clears the mask.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsPackageItem;
import com.milavan.wireless.logisticsdetail.data.api.entity.ServiceProvider;
import com.milavan.wireless.mtop.response.data.SelfCabinet;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.openbox.OpenBoxHelper;

import unnamed.AppResources;
import unnamed.ImageLoader;
import unnamed.LogisticDetailPresenter;
import unnamed.LogisticDetailView;
import unnamed.SpmTracker;

public class LogisticDetailSelfCabinetLayout extends LinearLayout {

    private static final String TAG = LogisticDetailSelfCabinetLayout.class.getSimpleName();

    private LogisticDetailPresenter mPresenter;
    private Context mContext;

    /**
     * Stays uninflated until initProviderViews makes it visible; after that, setVisibility on the
     * stub only changes the inflated view, so repeat binds are harmless.
     */
    private ViewStub viewStub;
    private View providerInfoView;
    private ImageView providerAvatarView;
    private TextView typeDescView;
    private TextView providerNameView;
    private View deliveryCodeContainer;
    private TextView deliveryCodeText;
    private Button oneKeyPickButton;
    private Button evaluateButton;

    private LogisticDetailView parentView;

    public LogisticDetailSelfCabinetLayout(Context context) {
        this(context, null);
    }

    public LogisticDetailSelfCabinetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticDetailSelfCabinetLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    protected void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(AppResources.LayoutIds.logistic_detail_self_cabinet_info, this);
        viewStub = (ViewStub) this.findViewById(AppResources.ViewIds.logistic_detail_self_cabinet_info_viewStub);
    }

    public void setPresenter(LogisticDetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void setParentView(LogisticDetailView parentView) {
        this.parentView = parentView;
    }

    /**
     * Set by a get-code click and cleared only by cancelCountDown; it stays set after onFinish, so
     * a later cancelCountDown just re-enables the button.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Only clears the progress mask and toasts the result; the countdown keeps running, so the
     * button stays disabled until the timer ends or bindData runs again.
     */
    public void onObtainAuthCodeByOrderCodeEvent(boolean success){
        parentView.showProgressMask(false);
        Toast.makeText(this.mContext, success? AppResources.StringIds.logistic_detail_delivery_code_send_success : AppResources.StringIds.logistic_detail_delivery_code_send_fail,
                Toast.LENGTH_SHORT).show();
    }


    private void initDeliveryCodeViews() {
        deliveryCodeContainer = findViewById(AppResources.ViewIds.delivery_code_vg);
        deliveryCodeText = (TextView) findViewById(AppResources.ViewIds.delivery_code_tv);
    }

    /**
     * The lookups search this layout, so they find the provider views only after the stub is made
     * visible.
     */
    private void initProviderViews() {
        viewStub.setVisibility(View.VISIBLE);
        providerInfoView = findViewById(AppResources.ViewIds.provider_info_vg);
        providerAvatarView = (ImageView) findViewById(AppResources.ViewIds.provider_avatar_iv);
        typeDescView = (TextView) findViewById(AppResources.ViewIds.type_desc_tv);
        providerNameView = (TextView) findViewById(AppResources.ViewIds.provider_name_tv);
        oneKeyPickButton = (Button) findViewById(AppResources.ViewIds.one_key_pick_button);
        evaluateButton = (Button) findViewById(AppResources.ViewIds.evaluate_btn);
    }

    /**
     * Needs a non-null provider and a set presenter. Views are looked up before cancelCountDown
     * because it may write to oneKeyPickButton. The action priority is open-box, then delivery
     * code, then get-code button; for example, a cabinet that allows direct open and also has a
     * delivery code shows only the open-box button.
     */
    public void bindData(final ServiceProvider provider, final SelfCabinet cabinet, final LogisticsPackageItem packageItem) {
        initProviderViews();
        initDeliveryCodeViews();
        cancelCountDown();
        // Hidden by default, so the final else branch leaves no button from an earlier bind.
        oneKeyPickButton.setVisibility(View.GONE);

        bindProvider(provider, packageItem);

        if (isDirectOpenEnabled(cabinet)) { // 直接开柜
            deliveryCodeContainer.setVisibility(View.GONE);
            oneKeyPickButton.setVisibility(View.VISIBLE);
            oneKeyPickButton.setText(mContext.getString(AppResources.StringIds.one_key_open_box));
            oneKeyPickButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenBoxHelper openBoxHelper = new OpenBoxHelper(mContext);
                    openBoxHelper.openSelfPickPackageLogstic(cabinet, packageItem);
                }
            });
        } else if (!TextUtils.isEmpty(provider.deliveryCode)) {
            deliveryCodeContainer.setVisibility(View.VISIBLE);
            deliveryCodeText.setVisibility(View.VISIBLE);
            oneKeyPickButton.setVisibility(View.GONE);
            deliveryCodeText.setText(provider.deliveryCode);
        } else if (provider.showCupboardButton) {
            deliveryCodeContainer.setVisibility(View.GONE);
            oneKeyPickButton.setVisibility(View.VISIBLE);
            // Re-enables the button and sets the get-code text, replacing any open-box text from a
            // previous bind.
            setObtainDeliveryCodeButtonEnable(true);
            oneKeyPickButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpmTracker.updateSpmUrlNoPage("Page_CNMailDetail", "Button-detail_getcode", "a312p.7909455.3.3");
                    mPresenter.requestDeliveryCode();
                    parentView.showProgressMask(true);
                    // With 20500 ms in 1000 ms steps, millisUntilFinished/1000 still reads 20 for
                    // a first tick up to 500 ms late, matching the 20 shown when the button is
                    // disabled; integer division drops the rest, so 19480 shows 19.
                    mCountDownTimer = new CountDownTimer(20500, 1000) {
                        @Override
                        public void onTick(long l) {
                            Resources res = getResources();
                            String textStr = res.getString(AppResources.StringIds.logistic_detail_waiting, l/1000);
                            oneKeyPickButton.setText(textStr);
                        }

                        @Override
                        public void onFinish() {
                            setObtainDeliveryCodeButtonEnable(true);
                        }
                    };
                    mCountDownTimer.start();

                    setObtainDeliveryCodeButtonEnable(false);
                }
            });
        } else {
            deliveryCodeContainer.setVisibility(View.GONE);
        }

        // 有没有评价
        if (mPresenter.pingjia != null && mPresenter.pingjia.showPingjiaEnter && !TextUtils.isEmpty(mPresenter.pingjia.jumpUrl)) {
            // The entry is shown only when mPresenter.pingjia exists, has showPingjiaEnter set and
            // has a non-empty jumpUrl; an empty enterDesc falls back to the default text.
            SpmTracker.updateSpmUrlNoPage("Page_CNMailDetail", "Button-detail_evaluatestation","a312p.7909455.4.2");
            if (TextUtils.isEmpty(mPresenter.pingjia.enterDesc)) {
                evaluateButton.setText(getResources().getString(AppResources.StringIds.logistics_detail_bottom_evaluate_default_text));
            } else {
                evaluateButton.setText(mPresenter.pingjia.enterDesc);
            }
            evaluateButton.setVisibility(View.VISIBLE);
            evaluateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mPresenter.pingjia at click time rather than bind time; the click is
                    // tracked only while pingjiaStatus is false.
                    Router.from(mContext).toUri(mPresenter.pingjia.jumpUrl);
                    if(!mPresenter.pingjia.pingjiaStatus) {
                        SpmTracker.ctrlClick("detail_evaluate");
                    }
                }
            });
        } else {
            evaluateButton.setVisibility(View.GONE);
        }

        // 取件和评价都有，则优先显示评价入口
        if(oneKeyPickButton.getVisibility() == View.VISIBLE && evaluateButton.getVisibility() == View.VISIBLE) {
            // When both buttons are visible, only the evaluate button stays; for example, a
            // direct-open cabinet with an evaluate entry shows just the evaluate button.
            oneKeyPickButton.setVisibility(View.GONE);
        }

    }

    /**
     * A non-empty cabinet flag decides alone, so a cabinet "false" with a presenter "true" gives
     * false. The presenter's value counts only for a null cabinet or an empty flag. Matching is
     * exact and case-sensitive, so "TRUE" gives false.
     */
    private boolean isDirectOpenEnabled(SelfCabinet cabinet) {
        if(cabinet!=null && !TextUtils.isEmpty(cabinet.isShowDirectOpenButton)){
            return "true".equals(cabinet.isShowDirectOpenButton);
        }
        return mPresenter.getShowDirectOpenButton() != null && "true".equals(mPresenter.getShowDirectOpenButton());
    }

    /**
     * Blank type or name becomes empty text, so text from a previous bind is cleared. The box icon
     * is the placeholder and failure image for a remote avatar, and is set directly when there is
     * no avatar URL.
     */
    private void bindProvider(final ServiceProvider provider, final LogisticsPackageItem packageItem) {
        providerInfoView.setVisibility(View.VISIBLE);
        typeDescView.setText(StringUtil.isNotBlank(provider.typeDesc)?provider.typeDesc:"");
        providerNameView.setText(StringUtil.isNotBlank(provider.providerName)?provider.providerName:"");

        int drawableId = AppResources.DrawableIds.logistic_detail_box_icon;

        if (!TextUtils.isEmpty(provider.providerAvatar)) {
            AnyImageViewParam param = new AnyImageViewParam();
            param.setImageURI(Uri.parse(provider.providerAvatar));
            param.setPlaceholderImage(drawableId);
            param.setFailureImage(drawableId);
            ImageLoader.getInstance().loadImage(providerAvatarView, param);
        } else {
            providerAvatarView.setImageResource(drawableId);
        }
    }

    /**
     * Stops a running countdown once the view leaves the window, so no further ticks write to the
     * button.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountDown();
    }

    private void cancelCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
            setObtainDeliveryCodeButtonEnable(true);
        }
    }

    /**
     * When disabled, the waiting text is formatted with 20, the same value the first tick shows.
     */
    private void setObtainDeliveryCodeButtonEnable(boolean enable) {
        oneKeyPickButton.setEnabled(enable);
        oneKeyPickButton.setText(enable ? getResources().getString(AppResources.StringIds.logistic_detail_obtain_delivery_code) : getResources().getString(AppResources.StringIds.logistic_detail_waiting, 20));
    }

}
