/*
 * Toggles whether the user follows the current package. setData decides visibility and the
 * starting state from the package's followTime; a tap flips the state at once, updates the icon
 * and sends a follow or unfollow request. If the request errors or returns no data, the state is
 * flipped back and a toast explains. Two stored flags make a red dot appear once and a guide toast
 * show once after the first successful follow, and setData must run before any tap because the
 * request reads the package.
 */
package com.taobao.cainiao.logistic.ui.view.customer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.milavan.logistic.request.MtopMilavanLpcPackageserviceFollowRequest;
import com.taobao.cainiao.logistic.business.MtopMilavanLpcPackageserviceFollowResponse;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.track.MilavanStatistics;
import com.taobao.cainiao.logistic.util.LogisticDetailDataUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class LogisticMoreAttentionView extends LinearLayout implements View.OnClickListener {

    private ImageView mAttentionImage;
    private ImageView mRedPointImage;

    /**
     * Package being followed; set by setData and read by requestFollow without a null check.
     */
    private LogisticsPackageDO packageDO;

    private long packageId;

    /**
     * Read by both the icon and the request; changed at once on tap and reverted when the request
     * fails.
     */
    private boolean currentFollowState;
    /**
     * True once the guide toast has been shown; loaded from storage in setData and set after the
     * first successful follow.
     */
    private boolean showNewUserGuideText;

    /**
     * Storage keys for the one-time red dot and the one-time guide toast.
     */
    static final String LOGISTIC_HAS_SHOWN_ATTENTION_RED_POINT = "logistic_attention_red_point";
    static final String LOGISTIC_HAS_SHOWN_ATTENTION_GUIDE_TEXT = "logistic_attention_guide_text";

    public LogisticMoreAttentionView(Context context) {
        this(context, null);
    }

    public LogisticMoreAttentionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticMoreAttentionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        // The layout is inflated into this LinearLayout, so inflate returns this view and the
        // click listener covers the whole control.
        View newView = LayoutInflater.from(getContext()).inflate(R.layout.logistic_more_attention_view_layout,this);
        mAttentionImage = (ImageView) findViewById(R.id.iv_actionbar_attention);
        mRedPointImage = (ImageView) findViewById(R.id.iv_red_point);

        newView.setOnClickListener(this);
    }

    public void setData(LogisticsPackageDO data,long packageId){
        packageDO = data;
        this.packageId = packageId;
        // Reset on each call so a reused view does not carry over the previous package's follow
        // state.
        currentFollowState = false;

        // A package without a mail number hides the control and keeps the state unfollowed.
        if (packageDO == null || TextUtils.isEmpty(packageDO.mailNo)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Any non-zero followTime counts as followed; a followTime of 0 or a missing
            // extPackageAttr reads as not followed.
            if (packageDO.extPackageAttr != null && packageDO.extPackageAttr.followTime != 0) {
                currentFollowState = true;
            }
        }
        refreshAttentionState();

        // 红点状态是一次性的
        if (!SharedPreUtils.getInstance().getBooleanStorage(LOGISTIC_HAS_SHOWN_ATTENTION_RED_POINT, false)) {
            mRedPointImage.setVisibility(VISIBLE);
            SharedPreUtils.getInstance().saveStorage(LOGISTIC_HAS_SHOWN_ATTENTION_RED_POINT, true);
        }
        // 新用户提示语只有等到用户关注的时候才显示，因此只需要读一次状态
        showNewUserGuideText = SharedPreUtils.getInstance().getBooleanStorage(LOGISTIC_HAS_SHOWN_ATTENTION_GUIDE_TEXT,false);
    }

    @Override
    public void onClick(View view) {
        //关注操作
        currentFollowState = !currentFollowState;
        // The icon updates before the network call, so the new state shows immediately.
        refreshAttentionState();
        // requestFollow sends the current value of currentFollowState, so the flip above must come
        // first.
        requestFollow();
        //第一次点击之后红点消失，而且一直消失
        if (mRedPointImage.getVisibility() == VISIBLE) {
            mRedPointImage.setVisibility(GONE);
            SharedPreUtils.getInstance().saveStorage(LOGISTIC_HAS_SHOWN_ATTENTION_RED_POINT, true);
        }
        // 刷新状态是根据currentFollowState来的，而这个是同步刷新的，因此逻辑放到异步 request 之外
        if (currentFollowState) {
            // A packageId of 0 is logged under its own event name.
            MilavanStatistics.ctrlClick("Page_CNMailDetail", packageId == 0 ? "attention_nodatapayattention_click" : "attention_payattention_click");
            mAttentionImage.startAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.actionbar_attention_click));
        } else {
            MilavanStatistics.ctrlClick("Page_CNMailDetail", "attention_cancelattention_click");
        }
    }

    public void requestFollow(){
        MtopMilavanLpcPackageserviceFollowRequest request = new MtopMilavanLpcPackageserviceFollowRequest();
        request.setAppName(LogisticDetailDataUtil.getChangeStationServiceSource());
        request.setPackageId(packageId);
        request.setMailNo(packageDO.mailNo);
        request.setCpCode(packageDO.brandCodeOrResCode);
        // Sends the already flipped state: true asks to follow, false asks to unfollow.
        request.setFollow(currentFollowState);

        RemoteBusiness business = RemoteBusiness.build(request).registeListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // A response of any other type is ignored and leaves the new state in place.
                if(!(baseOutDo instanceof MtopMilavanLpcPackageserviceFollowResponse)){
                    return;
                }
                MtopMilavanLpcPackageserviceFollowResponse response = (MtopMilavanLpcPackageserviceFollowResponse)baseOutDo;
                if(response.getData() != null){
                    // 新用户引导文案，在首次成功的关注之后提示
                    if (!showNewUserGuideText && currentFollowState) {
                        ToastUtil.show(getContext(), getResources().getString(R.string.logistic_detail_package_attention_new_user_guide));
                        SharedPreUtils.getInstance().saveStorage(LOGISTIC_HAS_SHOWN_ATTENTION_GUIDE_TEXT, true);
                        showNewUserGuideText = true;
                    }
                }else{
                    //修改失败，需要还原被关注的状态
                    hideFollowStateWhenRequestFail("");
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                //修改失败，需要还原被关注的状态
                hideFollowStateWhenRequestFail("");
            }
        });
        business.reqContext(getContext());
        business.startRequest(45, MtopMilavanLpcPackageserviceFollowResponse.class);
    }

    private void hideFollowStateWhenRequestFail(String msg){
        // Undoes the tap's flip and redraws the icon, so after a failed unfollow the control shows
        // followed again.
        currentFollowState = !currentFollowState;
        refreshAttentionState();

        // Both callers pass an empty message, so the toast comes from resources: a restored
        // followed state means the unfollow failed, giving the cancel error text.
        if(TextUtils.isEmpty(msg)){
            if(getContext().getResources() == null){
                ToastUtil.show(getContext(),"请稍后再试");
            }else{
                ToastUtil.show(getContext(),currentFollowState ? getContext().getResources().getString(R.string.logistic_detail_package_attention_cancel_error):getContext().getResources().getString(R.string.logistic_detail_package_attention_error));
            }
        }else{
            ToastUtil.show(getContext(),msg);
        }

    }

    private void refreshAttentionState() {
        // The light icon marks a followed package, the plain one an unfollowed package.
        mAttentionImage.setImageResource(currentFollowState ? R.drawable.new_logistic_attention_light_item : R.drawable.new_logistic_attention_item);
    }
}
