/*
 * Shows a centered, full-width dialog after feedback is submitted. It is filled either from an ad
 * entity or, when no ad is given, from the feedback save response. The constructor finds the
 * views, fills them, then starts an asynchronous query with request id 40. Its result arrives in
 * onSuccess or onError on this same object and decides whether the follow toggle area is shown.
 * The toggle state is kept in mChoosed, and pressing the finish button while it is true sends a
 * second request with id 41 before the dialog closes. Ad display and ad clicks are reported
 * through AdsReporter, and every link is opened through RouterProxy.
 */
package com.taobao.milavan.logistic.ui.view.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.business.LDMtopUtils;
import com.taobao.milavan.logistic.request.MtopTaobaoMiniappIsMyFavorRequest;
import com.taobao.milavan.logistic.request.MtopTaobaoMiniappUserAddFavoriteRequest;
import com.taobao.cainiao.logistic.response.MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetResponse;
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.SavePingjiaResponseData;
import com.taobao.milavan.logistic.util.AdsReporter;
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2;
import com.taobao.milavan.logistic.util.LogisticViewUtils;
import com.taobao.cainiao.service.EnvironmentService;
import com.taobao.milavan.service.ImageLoadService;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.SpmTracker;
import unnamed.LogisticDetailContainer;
import unnamed.EnvironmentServiceProxy;
import unnamed.ImageLoadServiceProxy;
import unnamed.OrangeProxy;
import unnamed.RouterProxy;

/**
 * Serves as its own click listener for the finish button and reward picture, and as the remote
 * listener for both requests, which it tells apart only by request id.
 */
public class LogisticDetailFeedbackFinishDialog extends Dialog implements View.OnClickListener,IRemoteListener {

    private TextView mStatusDescTv;
    private TextView mStatusTitleTv;
    private ImageView mRewardPicture;
    private Button mSubmitBtn;
    private View mCloseView;
    private LdAdsCommonEntity mFeedbackAdBean;
    private SavePingjiaResponseData mPingjiaResponse;
    private Context mContext;
    private LogisticsPackageDO mBagDatas;

    private ViewGroup mFollowLightApplicationArea;
    private ImageView mFollowLightApplicationButton;

    /**
     * Stays false unless showFollowLightApplicationArea has run, so followLightApplication sends
     * nothing when the toggle area never appeared.
     */
    private boolean mChoosed;

    public LogisticDetailFeedbackFinishDialog(@NonNull Context context, SavePingjiaResponseData pingjiaResponse, LdAdsCommonEntity feedbackAdBean,LogisticsPackageDO bagData) {
        super(context, R.style.logistic_detail_customer_dialog);
        mContext = context;
        mPingjiaResponse = pingjiaResponse;
        mBagDatas = bagData;
        mFeedbackAdBean = feedbackAdBean;
        // The order matters: setData writes into views that initView looks up, and the query goes
        // last so its callbacks find the toggle area fields already set.
        initView();
        setData();
        queryIfFollowLightApplication();
    }

    public void initView(){
        setContentView(R.layout.milavan_logistic_detail_card_feedback_finish);
        setLayout();
        mStatusDescTv = (TextView)findViewById(R.id.reward_desc_textview);
        mStatusTitleTv = (TextView)findViewById(R.id.submit_status);
        mRewardPicture = (ImageView)findViewById(R.id.reward_picture);
        mSubmitBtn = (Button)findViewById(R.id.submit_finish);
        mCloseView = findViewById(R.id.close_icon_imageview);
        mFollowLightApplicationArea = (ViewGroup) findViewById(R.id.follow_light_application_area);
        mFollowLightApplicationButton = (ImageView) findViewById(R.id.follow_light_application_button);
        // setAdInfo may later replace this listener with an ad-link handler when the ad has button
        // text; the finish branch of onClick then never runs.
        mSubmitBtn.setOnClickListener(this);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void setData() {
        // With both inputs null nothing is filled, and the layout's own texts and images stay as
        // they are.
        if(mPingjiaResponse == null && mFeedbackAdBean == null) {
            return;
        }

        // An ad wins when both are present, and the feedback response is then not used for
        // display, though onClick still reads it if the finish button keeps this listener.
        if (mFeedbackAdBean != null){
            setAdInfo();
        }else {
            String desc = "";
            // The reward description is preferred. For example, a reward with an empty desc falls
            // back to tip, and if tip is empty too, setStatusDescTextView hides the text view.
            if(mPingjiaResponse.pingjiaRewardDTO != null && !TextUtils.isEmpty(mPingjiaResponse.pingjiaRewardDTO.desc)) {
                desc = mPingjiaResponse.pingjiaRewardDTO.desc;
            } else {
                desc = mPingjiaResponse.tip;
            }
            setStatusDescTextView(desc);
            if(mPingjiaResponse.pingjiaRewardDTO != null) {
                serRewardPicture();
            }
            if(!TextUtils.isEmpty(mPingjiaResponse.completeButtonText)) {
                mSubmitBtn.setText(mPingjiaResponse.completeButtonText);
            }
        }
    }

    private void queryIfFollowLightApplication() {
        // The query runs only for the TAOBAO container type, when the "show_follow_light_app"
        // config is not "close", and when the receiver city id is not "330100". Otherwise the area
        // keeps its layout visibility.
        if(EnvironmentService.CONTAINER_TYPE.TAOBAO != EnvironmentServiceProxy.getInstance().getContainerType()) {
            return;
        }

        if("close".equals(OrangeProxy.getInstance().getConfig("logistic_detail", "show_follow_light_app", ""))) {
            return;
        }

        if("330100".equals(LogisticsPackageUtil2.getReceiverCityId(mBagDatas))) {
            return;
        }

        MtopTaobaoMiniappIsMyFavorRequest mtopRequest = new MtopTaobaoMiniappIsMyFavorRequest();
        mtopRequest.miniapp_id = 11509317L;

        MtopBusiness mtopBusiness = LDMtopUtils.createBusiness(mtopRequest).registerListener(this);
        mtopBusiness.reqContext(mContext);
        // Id 40 must match the checks in onSuccess and onError, or the reply is ignored.
        mtopBusiness.startRequest(40, MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetResponse.class);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        if(i == 40) {
            MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetResponse response = (MtopMilavanLogisticsdetailPickpackPackinfoFeedbackGetResponse) baseOutDo;
            // A missing response, missing data or a false result shows the area, while a true
            // result hides it.
            if(response == null || response.data == null || !response.data.result) {
                showFollowLightApplicationArea();
            } else {
                hideFollowLightApplicationArea();
            }
        }
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        // Only ret code "108" shows the area on error, and any other error leaves it untouched.
        // Neither callback handles request 41, so its outcome is ignored.
        if(i == 40 && "108".equals(mtopResponse.getRetCode())) {
            showFollowLightApplicationArea();
        }
    }

    private void followLightApplication() {
        if(EnvironmentService.CONTAINER_TYPE.TAOBAO != EnvironmentServiceProxy.getInstance().getContainerType()) {
            return;
        }

        if(mChoosed) {
            MtopTaobaoMiniappUserAddFavoriteRequest mtopRequest = new MtopTaobaoMiniappUserAddFavoriteRequest();
            mtopRequest.miniapp_id = 11509317L;

            MtopBusiness mtopBusiness = LDMtopUtils.createBusiness(mtopRequest).registerListener(this);
            mtopBusiness.reqContext(mContext);
            // No output class is given and id 41 is not handled by either callback, so this
            // request is sent without using its reply.
            mtopBusiness.startRequest(41, null);
        }
    }

    private void showFollowLightApplicationArea() {
        mFollowLightApplicationArea.setVisibility(View.VISIBLE);
        // The starting choice comes from config with default "true". parseBoolean yields false for
        // any string other than "true" (case ignored), so an odd config value starts unchecked.
        mChoosed = Boolean.parseBoolean(OrangeProxy.getInstance().getConfig("logistic_detail", "follow_light_app_switch", "true"));
        mFollowLightApplicationArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the choice and redraws the icon, so the icon always reflects
                // mChoosed.
                mChoosed = !mChoosed;
                setFollowLightAppIconStatus();
            }
        });
        setFollowLightAppIconStatus();
    }

    private void setFollowLightAppIconStatus() {
        mFollowLightApplicationButton.setImageResource(mChoosed ? R.drawable.logistic_detail_small_choose : R.drawable.logistic_detail_small_not_choose);
    }

    private void hideFollowLightApplicationArea() {
        mFollowLightApplicationArea.setVisibility(View.GONE);
    }

    /**
     * The picture is shown only when picUrl2 is non-empty, and its clicks go to the reward_picture
     * branch of onClick. The bitmap is set on the UI thread only while the context is an Activity
     * that is not finishing, and a failed load leaves the picture empty.
     */
    private void serRewardPicture() {
        if(!TextUtils.isEmpty(mPingjiaResponse.pingjiaRewardDTO.picUrl2)) {
            mRewardPicture.setVisibility(View.VISIBLE);
            ImageLoadServiceProxy.getInstance().loadImage(mPingjiaResponse.pingjiaRewardDTO.picUrl2, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String result, final Bitmap bitmap) {
                    LogisticViewUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                                mRewardPicture.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable error) {

                }
            });
            mRewardPicture.setOnClickListener(this);
        } else {
            mRewardPicture.setVisibility(View.GONE);
        }
    }

    private void setAdInfo() {
        // Without a material mapper nothing is filled, and the finish button keeps this class as
        // its listener.
        if (null==mFeedbackAdBean.materialContentMapper){
            return;
        }
        // In ad mode the description is hidden whatever the feedback response holds.
        mStatusDescTv.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(mFeedbackAdBean.materialContentMapper.bkgImgUrl)) {
            mRewardPicture.setVisibility(View.VISIBLE);
            ImageLoadServiceProxy.getInstance().loadImage(mFeedbackAdBean.materialContentMapper.bkgImgUrl, new ImageLoadService.ImageLoadCallback() {
                @Override
                public void onCompleted(String result, final Bitmap bitmap) {
                    LogisticViewUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The show report is sent only after the bitmap is actually set, so
                            // nothing is reported when the load fails or the activity is
                            // finishing.
                            if(mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                                mRewardPicture.setImageBitmap(bitmap);
                                //上报
                                AdsReporter.getInstance().reportAdShow(mFeedbackAdBean.utLdArgs);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(Throwable error) {

                }
            });
            mRewardPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpTaoRedpacket();
                }
            });
        } else {
            mRewardPicture.setVisibility(View.GONE);
        }
        // Title and button text replace the layout's text only when non-empty. With empty button
        // text the finish button keeps the onClick path.
        if(!TextUtils.isEmpty(mFeedbackAdBean.materialContentMapper.title)) {
            mStatusTitleTv.setText(mFeedbackAdBean.materialContentMapper.title);
        }
        if(!TextUtils.isEmpty(mFeedbackAdBean.materialContentMapper.buttonText)) {
            mSubmitBtn.setText(mFeedbackAdBean.materialContentMapper.buttonText);
            mSubmitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    jumpTaoRedpacket();
                }
            });
        }
    }

    private void jumpTaoRedpacket() {
        // Without a link URL a tap does nothing and the dialog stays open. Otherwise it dismisses,
        // reports the click, navigates, then marks the detail container to refresh when it
        // resumes.
        if (null!=mFeedbackAdBean&&mFeedbackAdBean.materialContentMapper!=null&&!TextUtils.isEmpty(mFeedbackAdBean.materialContentMapper.linkUrl)){
            dismiss();
            AdsReporter.getInstance().reportAdClick(getContext(),mFeedbackAdBean.utLdArgs);
            RouterProxy.getInstance().navigation(mContext, mFeedbackAdBean.materialContentMapper.linkUrl);
            LogisticDetailContainer.getInstance().needRefreshWhenResume();

        }
    }

    private void setStatusDescTextView(String desc){
        if(!TextUtils.isEmpty(desc)) {
            mStatusDescTv.setVisibility(View.VISIBLE);
            mStatusDescTv.setText(desc);
        } else {
            mStatusDescTv.setVisibility(View.GONE);
        }
    }

    private void setLayout() {
        Window window = getWindow();
        if (window != null) {
            // Removing the decor padding lets the MATCH_PARENT width reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
        }

    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.submit_finish) {
            // The steps run in this order: open the optional completion URL, send the follow
            // request if chosen, dismiss, then send tracking.
            if(mPingjiaResponse != null && !TextUtils.isEmpty(mPingjiaResponse.completeButtonUrl)) {
                RouterProxy.getInstance().navigation(mContext, mPingjiaResponse.completeButtonUrl);
            }
            followLightApplication();
            dismiss();
            ctrlClick();

        } else if(view.getId() == R.id.reward_picture) {
            if(mPingjiaResponse != null && mPingjiaResponse.pingjiaRewardDTO != null && !TextUtils.isEmpty(mPingjiaResponse.pingjiaRewardDTO.url)) {
                RouterProxy.getInstance().navigation(mContext, mPingjiaResponse.pingjiaRewardDTO.url);
            }
        }
    }

    private void ctrlClick() {
        // Tracking needs the whole chain to be non-null. Type 6 and type 1 send different control
        // names, and any other type sends nothing.
        if (mBagDatas != null&&mBagDatas.extPackageAttr != null&&mBagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE != null) {
            int type=mBagDatas.extPackageAttr.SERVICE_PROVIDER_SERVICE.type;

                if (type == 6) {
                    SpmTracker.sendPageControlClick("Page_CNMailDetail", "collectionScoreSuccClick");
                } else  if (type == 1){
                    SpmTracker.sendPageControlClick("Page_CNMailDetail", "deliveryScoreSuccClick");
                }

            }
        }
}
