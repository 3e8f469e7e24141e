/*
 * Builds a service button inside a FrameLayout from a LogisticsButtonData. setData or
 * setDataWithResourceId inflates the layout, and generateData then styles it from styleType, sets
 * the label and the optional icon, and sets up the floating tip. A click can call the hybrid
 * helper when in degrade mode and always forwards eventMark to the JS manager. Action 2001 also
 * starts a 60-second countdown that makes the label unclickable and then restores it. For action
 * 105 with no desc, a package-number request is sent with this view as listener, and the result
 * may show a count in the tip. Detaching from the window cancels the countdown.
 */
package com.taobao.milavan.logistic.ui.jsnewview.componnet;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.milavan.logistic.business.PackageNumberBusiness;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.hybrid.HybridActionHelper;
import com.taobao.milavan.logistic.js.entity.ui.LogisticsButtonData;
import com.taobao.milavan.logistic.response.MtopMilavanCntsStationPackageNumGetResponse;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailFeedbackFloatingTip;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.milavan.util.NumberUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.tao.remotebusiness.IRemoteListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.LogisticDetailContainer;

/**
 * Implements IRemoteListener so the package-number request can report straight back to this view.
 */
public class ServiceOperationButton extends FrameLayout implements IRemoteListener {
    private View mImagePlaceHolder;
    /**
     * This flag is read only in generateData. setButtonImageIconShow changes the icon only if it
     * is called before setData or setDataWithResourceId.
     */
    private boolean globalImageIconShow = true;
    public void setButtonImageIconShow(boolean show) {
        globalImageIconShow = show;
    }
    private Context mContext;
    private LinearLayout mButtonLayout;
    private ImageView mImage;
    private TextView mTextView;
    /**
     * Created on the first 2001 click and cleared on detach. The timer callbacks check it for
     * null.
     */
    private ButtonViewUpdater mViewUpdateListener;
    /**
     * Only one countdown runs at a time: a new 2001 click cancels the previous timer before it
     * starts another.
     */
    private ButtonCountDownTimer mCountDownTimer = null;
    /**
     * Created on first use and reused for later package-number queries.
     */
    private PackageNumberBusiness mGetPackageNumberBusiness;

    private LogisticDetailFeedbackFloatingTip mFloatingTip;

    public ServiceOperationButton(Context context) {
        this(context, null);
    }

    public ServiceOperationButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceOperationButton(Context context, @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Inflates the given layout into this view and looks up its children. Every method that uses
     * these fields depends on this having run, and both setData methods call it before
     * generateData.
     */
    private void initView(int id) {
        LayoutInflater.from(getContext()).inflate(id, this);

        mFloatingTip = (LogisticDetailFeedbackFloatingTip) findViewById(R.id.floating_tip);
        mImage = (ImageView) findViewById(R.id.iv_button_icon);
        mImagePlaceHolder = findViewById(R.id.iv_button_icon_place_holder);
        mTextView = (TextView) findViewById(R.id.tv_button_text);
        mButtonLayout = (LinearLayout) findViewById(R.id.layout_button);
    }

    /**
     * A null data returns before inflating, which leaves the button empty. The id is the layout to
     * inflate, and it must contain the same child ids as the default layout.
     */
    public void setDataWithResourceId(int id, @Nullable final LogisticsButtonData data, final LogisticDetailJsManager manager,
                                      final LogisticsPackageDO lpdo) {
        if (data == null) {
            return;
        }
        initView(id);
        generateData(data, manager, lpdo);
    }

    private void generateData(final LogisticsButtonData data, final LogisticDetailJsManager manager,
                              final LogisticsPackageDO lpdo) {
        //设置Floating Tips
        handlerButtonTips(data, manager, lpdo);

        // A missing or unparseable styleType falls back to 0 and takes the default branch.
        int styleType = NumberUtils.parseInt(data.styleType, 0);
        if (1 == styleType) { //描边样式
            mButtonLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_service_operation_button_highlight_bg));
            mTextView.setTextColor(getResources().getColor(R.color.logistic_detail_common_storke_color));
        } else if (2 == styleType) { //高亮填充背景且白字
            mButtonLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_service_operation_button_highlight_fill_bg));
            mTextView.setTextColor(Color.parseColor("#FFFFFF"));
        } else if (3 == styleType) {//半透明置灰样式
            mButtonLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_service_operation_button_normal_bg));
            mTextView.setTextColor(Color.parseColor("#666666"));
            mButtonLayout.setAlpha(0.5f);
        } else { //默认样式
            mButtonLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.logistic_detail_service_operation_button_normal_bg));
            mTextView.setTextColor(Color.parseColor("#666666"));
        }
        mTextView.setText(data.text);
        // The placeholder is shown and hidden together with the icon.
        if (!TextUtils.isEmpty(data.imageUrl) && globalImageIconShow) {
            mImage.setVisibility(View.VISIBLE);
            mImagePlaceHolder.setVisibility(View.VISIBLE);
            LogisticViewUtils.loadScaledImage(mImage, data.imageUrl, false, 0);
        } else {
            mImage.setVisibility(View.GONE);
            mImagePlaceHolder.setVisibility(GONE);
        }
        // This replaces the tv_button_text id from the layout, so later lookups by that id no
        // longer find this text view.
        if (NumberUtils.parseInt(data.actionType, 0) == 101) {
            //101类型需要给该组件设置固定的id
            mTextView.setId(android.R.id.icon2);
        }

        mTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A click does nothing if there is no manager, or if both eventMark and actionType
                // are empty.
                if (manager != null && (!TextUtils.isEmpty(data.eventMark) || !TextUtils.isEmpty(data.actionType))) {
                    int actionCode = NumberUtils.parseInt(data.actionType, 0);

                    // In degrade mode, action codes of 2003 and above also go through the hybrid
                    // helper. Success refreshes the detail container and failure shows a
                    // feedback-error toast. The open-url call below still runs afterwards.
                    if(LogisticDetailState.getInstance().isDegrade() && actionCode >= 2003) {
                        HybridActionHelper.handleAction(mContext, lpdo, actionCode, new IRemoteListener() {
                            @Override
                            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                                LogisticDetailContainer.getInstance().onRefresh();
                            }

                            @Override
                            public void onError(int i, MtopResponse mtopResponse, Object o) {
                                ToastUtil.show(mContext ,mContext.getString(R.string.logistic_detail_send_feedback_error));
                            }
                        });
                    }

                    manager.packageButtonClickDegradeOpenUrl(data.eventMark, true, true);
                    // Action 2001 makes the label unclickable during a countdown. tips captures
                    // the current label so that onFinish can put it back.
                    if (actionCode == 2001) {
                        String tips = mTextView.getText().toString();
                        if (mViewUpdateListener == null) {
                            mViewUpdateListener = new ButtonViewUpdater(mTextView);
                        }
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                            mCountDownTimer = null;
                        }
                        // 60500 ms total with 1000 ms ticks: the first tick sees about 60500 ms
                        // left, so leftTime / 1000 shows 60 and then drops by one each second.
                        mCountDownTimer = new ButtonCountDownTimer(60500, 1000, tips);
                        mCountDownTimer.start();
                        if (mViewUpdateListener != null) {
                            // With enabled false only clickability changes; the timer's ticks then
                            // replace the label.
                            mViewUpdateListener.setEnabledWithTip(false, tips);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same as setDataWithResourceId but with the default button layout.
     */
    public void setData(final LogisticsButtonData data, final LogisticDetailJsManager manager,
                        final LogisticsPackageDO lpdo) {
        if (data == null) {
            return;
        }
        initView(R.layout.logistic_detail_service_operation_button_view_layout);
        generateData(data, manager, lpdo);
    }

    /**
     * When desc is empty the tip starts hidden. For action 105 it appears only if the
     * package-number query later returns more than one package.
     */
    private void handlerButtonTips(final LogisticsButtonData data, final LogisticDetailJsManager manager,
                              final LogisticsPackageDO lpdo) {
        mFloatingTip.setTipTextSize(10);
        mFloatingTip.setTriangleViewVisible(GONE);
        if(!TextUtils.isEmpty(data.desc)) {
            mFloatingTip.setVisibility(VISIBLE);
            mFloatingTip.setTipText(data.desc);
            mFloatingTip.setMaxTipTextSize(6);
        } else {
            mFloatingTip.setVisibility(GONE);
        }
        //105类型且没有描述时，主动去查询包裹数量
        if(String.valueOf(105).equals(data.actionType) && TextUtils.isEmpty(data.desc)) {
            queryPackageNumber(lpdo);
        }
    }


    /**
     * Changes clickability and text of one text view. Re-enabling restores the saved label only
     * when that label is non-empty.
     */
    public class ButtonViewUpdater {
        public TextView textView;

        public ButtonViewUpdater(TextView view) {
            this.textView = view;
        }

        public void setEnabledWithTip(boolean enabled, String tips) {
            if (textView != null) {
                textView.setClickable(enabled);
                if (enabled) {
                    if (!TextUtils.isEmpty(tips)) {
                        textView.setText(tips);
                    }
                }
            }
        }

        public void setTipText(String tipText) {
            if (textView != null) {
                textView.setText(tipText);
            }
        }
    }

    /**
     * An inner class that reads the button's mViewUpdateListener on every callback, so it stops
     * touching the text once that field is cleared.
     */
    public class ButtonCountDownTimer extends CountDownTimer {

        public String tips;

        public ButtonCountDownTimer(long totalTime, long interval, String tips) {
            super(totalTime, interval);
            this.tips = tips;
        }

        @Override
        public void onTick(long leftTime) {
            if (mViewUpdateListener != null) {
                // leftTime / 1000 gives whole seconds rounded down; for example, 42999 ms shows
                // 42.
                mViewUpdateListener.setTipText(getResources().getString(R.string.logistic_detail_waiting, leftTime / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (mViewUpdateListener != null) {
                mViewUpdateListener.setEnabledWithTip(true, tips);
            }
        }
    }

    /**
     * Cancels any running countdown and drops the updater, so no callback changes the text after
     * the view leaves the window. A later 2001 click creates both again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mViewUpdateListener = null;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * 请求包裹数量
     */
    private void queryPackageNumber(LogisticsPackageDO lpdo) {

        // An empty package number ends the query before any request is sent.
        final String mailID = LogisticsPackageUtil2.getPackageNumber(lpdo);

        Log.d("AllPackageData", "logisticDetailCard notifyAdUpdate: "+"无缓存");

        if(TextUtils.isEmpty(mailID)) {
            return;
        }

        if (mGetPackageNumberBusiness == null) {
            mGetPackageNumberBusiness = new PackageNumberBusiness(mContext);
        }

        // Passes this view as the listener, so the result arrives in onSuccess or onError below.
        mGetPackageNumberBusiness.queryPackageNumber(mailID, LogisticsPackageUtil2.getProviderName(lpdo), LogisticsPackageUtil2.getBizType(lpdo), LogisticsPackageUtil2.getContainerName(),this);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        Log.d("AllPackageData", "logisticDetailCard 获取包裹数据business success "+i);
        // Only case 36 is handled; any other id does nothing.
        switch (i) {
            case 36: //包裹数量
                MtopMilavanCntsStationPackageNumGetResponse packgeNumGetResponse = (MtopMilavanCntsStationPackageNumGetResponse) baseOutDo;
                if(packgeNumGetResponse.data != null) {
                    if(mFloatingTip != null) {
                        //本站签收和预计签收的包裹数之和大于1时显示包裹数
                        int allPackage = packgeNumGetResponse.data.allPredictAgentSignNum + packgeNumGetResponse.data.allAgentSignNum;
                        if(allPackage > 1) {
                            mFloatingTip.setVisibility(VISIBLE);
                            mFloatingTip.setTipText(allPackage + "");
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        // A failed request hides the tip whatever the request id.
        if(mFloatingTip != null) {
            mFloatingTip.setVisibility(GONE);
        }
    }
}
