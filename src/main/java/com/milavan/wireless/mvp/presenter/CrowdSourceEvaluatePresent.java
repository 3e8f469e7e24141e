/*
 * Runs the crowd-source evaluation screen for one order, from either of the two sides the order
 * has. onLoadLatestInfo records the order and asks for the last evaluation together with the
 * allowed scores and tags. Either side's reply goes through SetViewByLatestInfo, which keeps the
 * score values and tag keys and shows the tag texts, the last chosen tags and the other side's
 * name and picture. Submitting turns the screen's indices back into a score and tag keys using
 * those stored lists. Before any reply has arrived, no score is sent, and any tip index throws
 * IndexOutOfBoundsException on the empty key list. Commit results and failures arrive as further
 * events and are passed on to the view.
 */
package com.milavan.wireless.mvp.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import com.milavan.wireless.mvp.activities.MagnifyPictureActivity;

import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.CommitEvaluateErrorEvent;
import com.milavan.wireless.eventbus.event.LoadLatestEvaluateInfoErrorEvent;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromClientToIntrustResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromIntrustToClientResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsResponse;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustRecentInfoAndPingjiaConstantsResponse;
import com.milavan.wireless.mtop.business.response.data.CrowdSourceEvaluateData;
import com.milavan.wireless.mtop.business.response.data.CrowdSourceEvaluateMtopData;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsResponseData;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustRecentInfoAndPingjiaConstantsResponseData;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaRecentInfoAndPingjiaConstantsResponseBaseData;
import com.milavan.wireless.mvp.model.ICrowdSourceCommitEvaluateInfoAPI;
import com.milavan.wireless.mvp.model.ICrowdSourceGetLatestEvaluateInfoAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ICrowdSourceEvaluateView;
import com.milavan.wireless.startup.InjectContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CrowdSourceEvaluatePresent extends BasePresenter {

    private ICrowdSourceEvaluateView mView;

    ICrowdSourceGetLatestEvaluateInfoAPI mCrowdSourceGetLatestEvaluateInfoAPI =
            InjectContainer.getICrowdSourceGetLatestEvaluateInfoAPI();
    ICrowdSourceCommitEvaluateInfoAPI mCrowdSourceCommitEvaluateInfoAPI =
            InjectContainer.getICrowdSourceCommitEvaluateInfoAPI();

    /**
     * Tag keys in the map's iteration order. Submitted tags are taken from here by the indices the
     * screen returns.
     */
    private List<String> mServerPingjiaTagConstants = new ArrayList<>();
    /**
     * Score values from the last reply; the selected type index picks one of them. Null until a
     * reply supplies them.
     */
    private List<String> mPingjiaScoreConstants;
    /**
     * Tag texts read from the same map as the keys, in the same order, and shown on the screen.
     */
    private List<String> mLocalPingjiaTagConstants;

    public void setView(ICrowdSourceEvaluateView mView) {
        this.mView = mView;
    }

    /** The order being evaluated, from onLoadLatestInfo, and the other side's head picture. */
    private String mProxyOrderCode;
    private Long mStationId;
    private boolean mIsEntrust;
    private String mHeadPicUrl;

    public void onLoadLatestInfo(String proxyOrderCode,Long stationId, boolean isEntrust){
        // Stored so that onClickSubmitWithoutCheckingStatus can rebuild the request without the
        // screen passing the order again.
        mProxyOrderCode = proxyOrderCode;
        mStationId = stationId;
        mIsEntrust = isEntrust;
        mCrowdSourceGetLatestEvaluateInfoAPI.onLoadLatestEvaluateInfo(proxyOrderCode,stationId,isEntrust);
    }

    public void onSubmitEvaluate(CrowdSourceEvaluateData crowdSourceEvaluateData){
        CrowdSourceEvaluateMtopData crowdSourceEvaluateMtopData = new CrowdSourceEvaluateMtopData();
        crowdSourceEvaluateMtopData.setIsFromEntrust(crowdSourceEvaluateData.isFromEntrust());
        crowdSourceEvaluateMtopData.setProxyOrderCode(crowdSourceEvaluateData.getProxyOrderCode());
        crowdSourceEvaluateMtopData.setStationId(crowdSourceEvaluateData.getStationId());
        // With no scores from a reply, no score is set. The selected index must lie within the
        // list, or get throws IndexOutOfBoundsException.
        if (mPingjiaScoreConstants != null) {
            crowdSourceEvaluateMtopData.setPingjiaScore(mPingjiaScoreConstants.get(crowdSourceEvaluateData.getSelectedEvaluateTypeIndex()));
        }
        // A colon follows each tag. For example, indices [0, 2] over keys [a, b, c] give "a:c:",
        // and an empty index list gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (mServerPingjiaTagConstants != null) {
            for (int i = 0; i < crowdSourceEvaluateData.getPingjiaIndexs().size(); ++i) {
                int id = crowdSourceEvaluateData.getPingjiaIndexs().get(i);
                sb.append(mServerPingjiaTagConstants.get(id));
                sb.append(":");
            }
        }
        crowdSourceEvaluateMtopData.setPingjiaTags(sb.toString());
        mCrowdSourceCommitEvaluateInfoAPI.commitEvaluateInfo(crowdSourceEvaluateMtopData);
    }


    /** Shows the other side's head picture large (MagnifyPictureActivity), once the latest info gave one. */
    public void onClickHead(FragmentActivity activity) {
        // Nothing happens until a reply has supplied a picture URL.
        if (activity != null && !TextUtils.isEmpty(mHeadPicUrl)) {
            Intent intent = new Intent(activity, MagnifyPictureActivity.class);
            intent.putExtra("is_pic_info", mHeadPicUrl);
            activity.startActivity(intent);
        }
    }

    /**
     * Sends the evaluation of the order loaded last: the chosen type and the chosen tips, as the
     * screen holds them, without asking the order's status again.
     */
    public void onClickSubmitWithoutCheckingStatus(List<Integer> tips, int selectedEvaluateType) {
        // The order fields come from the last onLoadLatestInfo call; if it never ran, they keep
        // their defaults of null and false.
        CrowdSourceEvaluateData data = new CrowdSourceEvaluateData();
        data.setProxyOrderCode(mProxyOrderCode);
        data.setStationId(mStationId);
        data.setIsFromEntrust(mIsEntrust);
        data.setSelectedEvaluateTypeIndex(selectedEvaluateType);
        data.setPingjiaIndexs(tips);
        onSubmitEvaluate(data);
    }

    //获取委托上一次评价信息
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustRecentInfoAndPingjiaConstantsResponse event) {
        final MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustRecentInfoAndPingjiaConstantsResponseData data =
                event.getData();

        if(data != null){
            SetViewByLatestInfo(data);
            // Only a non-null URL is stored, so a later reply without a picture leaves the earlier
            // URL for onClickHead.
            if(data.intrustPicURL != null){
                mView.setHeadImage(data.intrustPicURL);
                mHeadPicUrl = data.intrustPicURL;
            }
            if(data.intrustName != null){
                mView.setName(data.intrustName);
            }
        }else{
            // A reply without data only shows a toast; the stored lists and the commit button stay
            // as they were.
            mView.showToast("获取数据失败，稍后再试～");
        }
    }

    //获取抢单上一次评价信息
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsResponse event) {
        final MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaClientRecentInfoAndPingjiaConstantsResponseData
                data =
                event.getData();
        if(data != null){
            // Same shared handling as the other latest-info reply; only the fields read for the
            // name and picture differ.
            SetViewByLatestInfo(data);
            if(data.clientPicURL != null){
                mView.setHeadImage(data.clientPicURL);
                mHeadPicUrl = data.clientPicURL;
            }
            if(data.clientName != null){
                mView.setName(data.clientName);
            }
        }else{
            mView.showToast("获取数据失败，稍后再试～");
        }
    }

    //获取评价信息失败
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(LoadLatestEvaluateInfoErrorEvent event) {
        if (event.isNetworkError) {
            mView.showToast(R.string.network_error);
        } else if (event.isSystemError()) {
            mView.showToast(R.string.get_evaluate_error_system);
        } else {
            mView.showToast(R.string.get_evaluate_error_system);
        }
        // Unlike a reply with data, this path never enables the commit button.
        mView.setEvaluateLayoutBackground(true,0);
        mView.getInfoError();
    }

    /**
     * The score list is replaced on every reply, even with null. The tag lists change only when
     * the reply carries a tag map.
     */
    private void SetViewByLatestInfo(MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaRecentInfoAndPingjiaConstantsResponseBaseData data){
        //评分
        mPingjiaScoreConstants = data.pingjiaScoreConstants;
        if (data.pingjiaTagConstants != null) {
            //标签
            mServerPingjiaTagConstants.clear();
            // Keys and values are read from the same map, so position i in the key list and in the
            // text list refer to the same tag.
            for (Iterator it = data.pingjiaTagConstants.keySet().iterator(); it.hasNext();) {
                mServerPingjiaTagConstants.add((String) it.next());
            }
            mLocalPingjiaTagConstants = new ArrayList<String>(data.pingjiaTagConstants.values());
            mView.setEvaluateTipsConstans(mLocalPingjiaTagConstants);
        }

        mView.refreshTipsByLatestInfo();
        if(mPingjiaScoreConstants != null && data.recentPingjiaScore != null){
            // the recent score is not applied to the view
        }
        if (data.recentPingjiaTags != null) {
            int[] indexs = new int[data.recentPingjiaTags.size()];
            for (int i = 0; i < data.recentPingjiaTags.size(); ++i) {
                // A recent tag that is not among the keys becomes index -1.
                indexs[i] = mServerPingjiaTagConstants.indexOf(data.recentPingjiaTags.get(i));
            }
            mView.setLastEvaluateTips(indexs);
        }
        // The commit button is enabled only here, after a reply that carried data.
        mView.setCommitButtonStatus(true);
    }

    //抢单评价
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromIntrustToClientResponse event){
        // A response with null data changes nothing on screen.
        if(event.getData() != null){
            if(event.getData().result){
                mView.showToast(R.string.crowdsource_evaluate_success);
                // On success this response closes the activity, while the other add response below
                // switches to the completion fragment.
                mView.finishActivity();
            }else{
                mView.showToast(R.string.crowdsource_evaluate_fail);
                mView.evaluateError();
            }
        }
    }

    //委托评价结果
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceAddPingjiaFromClientToIntrustResponse event){
        if(event.getData() != null){
            if(event.getData().result){
                mView.showToast(R.string.crowdsource_evaluate_success);
                mView.switchToCompleteFragment();
            }else{
                mView.showToast(R.string.crowdsource_evaluate_fail);
                mView.evaluateError();
            }
        }
    }


    //评价结果错误
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(CommitEvaluateErrorEvent event) {
        if (event.isNetworkError) {
            mView.showToast(R.string.network_error);
        } else if (event.isSystemError()) {
            mView.showToast(R.string.entrust_evaluate_error_system);
        } else {
            mView.showToast(R.string.entrust_evaluate_error_system);
        }
        // Every commit failure ends in evaluateError, the same call made when a result is
        // rejected.
        mView.evaluateError();
    }
}
