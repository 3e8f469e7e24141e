/*
 * Loads the data for a relations screen and exposes each piece as LiveData. refreshData fires
 * requests for the relation list, school type, history stations and recommended friends; their
 * results come back as EventBus events that the onEvent methods post to the matching LiveData. It
 * also fetches two ad pits and posts the first entry of each as the reward and the campus guide.
 * ignoreRecommendFriend and ignore failures report through resultMap as a SHOW/INDEX/ERROR map.
 * The instance registers on the default EventBus when built and unregisters in onCleared, and the
 * ad callbacks use that registration to tell whether the ViewModel is still live.
 */
package com.milavan.wireless.pickup.mvvm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.log.MilavanLog;
import unnamed.ApiError;
import com.milavan.wireless.mtop.datamodel.CampusGuideBean;
import com.milavan.wireless.mtop.datamodel.GuoguoRecommendFriendsData;
import com.milavan.wireless.mtop.datamodel.GuoguoRelationData;
import com.milavan.wireless.mtop.datamodel.HistoryStationData;
import com.milavan.wireless.mtop.datamodel.HistoryStationResultBean;
import com.milavan.wireless.mtop.datamodel.RecommendFriendResultBean;
import com.milavan.wireless.mtop.datamodel.RelationResultBean;
import com.milavan.wireless.mtop.datamodel.RelationRewardBean;
import com.milavan.wireless.mtop.datamodel.UserIsSchoolTypeData;
import com.milavan.wireless.mtop.impl.HistoryStationApi;
import com.milavan.wireless.mtop.impl.RecommendFriendsApi;
import com.milavan.wireless.mtop.impl.RelationGetApi;
import com.milavan.wireless.mtop.impl.UserIsSchoolTypeApi;
import com.milavan.wireless.mtop.impl.GuoguoRecommendIgnoreApi;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.utils.UIThreadUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class RelationViewModel extends ViewModel {
    private static final String TAG = "RelationViewModel";
    private static final String APP_NAME = "GUOGUO";
    /**
     * Pit id sent by requestRelationAd; its results feed relationReward.
     */
    private static final long RELATION_REWARD_PIT = 429;

    /**
     * Pit id sent by requestCampusGuideAd; its results feed campusGuide.
     */
    private static final long CAMPUS_GUIDE_PIT = 565;


    /**
     * Keys of the map posted to resultMap. SHOW is a Boolean that is true while an ignore request
     * is running. INDEX is the Integer position of the friend that was ignored, or -1 when there
     * is none. ERROR holds a message and is empty when there is no error.
     */
    public static final String SHOW_KEY = "SHOW";
    public static final String INDEX_KEY = "INDEX";

    public static final String ERROR_KEY = "ERROR";

    private MutableLiveData<List<RelationResultBean>> relationList;
    private MutableLiveData<List<RecommendFriendResultBean>> recommendFriendsList;
    private MutableLiveData<List<HistoryStationResultBean>> historyStationList;
    private MutableLiveData<Boolean> schoolType;

    private MutableLiveData<RelationRewardBean> relationReward;
    /**
     * Each postStatus call posts a new map, so an observer never sees an earlier map change under
     * it.
     */
    private MutableLiveData<HashMap<String,Object>> resultMap;

    private MutableLiveData<CampusGuideBean> campusGuide;



    private RelationGetApi relationListApi;
    private UserIsSchoolTypeApi schoolTypeApi;
    /**
     * Holds the HistoryStationApi. refreshData asks it for history stations only when
     * requestIgnored is true, and its results arrive as HistoryStationData.
     */
    private HistoryStationApi recommendFriendsApi;
    /**
     * Holds the RecommendFriendsApi. refreshData asks it for recommended friends on every call,
     * and its results arrive as GuoguoRecommendFriendsData.
     */
    private RecommendFriendsApi historyStationApi;
    private GuoguoRecommendIgnoreApi ignoreApi;

    public RelationViewModel() {
        relationList = new MutableLiveData<>();
        recommendFriendsList = new MutableLiveData<>();
        historyStationList = new MutableLiveData<>();
        schoolType = new MutableLiveData<>();
        relationReward = new MutableLiveData<>();
        resultMap = new MutableLiveData<>();
        campusGuide = new MutableLiveData<>();
        if (relationListApi == null) {
            relationListApi = new RelationGetApi();
        }
        if (schoolTypeApi == null) {
            schoolTypeApi = new UserIsSchoolTypeApi();
        }
        if (recommendFriendsApi == null) {
            recommendFriendsApi = new HistoryStationApi();
        }
        if (historyStationApi == null) {
            historyStationApi = new RecommendFriendsApi();
        }
        if (ignoreApi == null) {
            ignoreApi = new GuoguoRecommendIgnoreApi();
        }
        // The check is there because EventBus throws when a subscriber that is already registered
        // registers again; once registered, events posted by the APIs reach the onEvent methods.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public MutableLiveData<List<RelationResultBean>> getRelationList() {
        return relationList;
    }

    public MutableLiveData<List<RecommendFriendResultBean>> getRecommendFriendsList() {
        return recommendFriendsList;
    }

    public MutableLiveData<List<HistoryStationResultBean>> getHistoryStationList() {
        return historyStationList;
    }

    public MutableLiveData<Boolean> getSchoolType() {
        return schoolType;
    }

    public MutableLiveData<RelationRewardBean> getRelationReward() {
        return relationReward;
    }

    public MutableLiveData<HashMap<String, Object>> getResultMap() {
        return resultMap;
    }

    public MutableLiveData<CampusGuideBean> getCampusGuide() {
        return campusGuide;
    }

    /**
     * EventBus picks a handler by the onEvent name and its parameter type, and calls it on the
     * posting thread. That is why postValue is used here. Each handler reads data as the result
     * type its event class names, and any other type throws ClassCastException.
     */
    public void onEvent(GuoguoRelationData guoguoRelationData) {
        MilavanLog.d(TAG, "GuoguoRelationData:" + JSON.toJSONString(guoguoRelationData.data.result,true));
        relationList.postValue(guoguoRelationData.data.result);
    }

    public void onEvent(HistoryStationData historyStationData){
        MilavanLog.d(TAG,"HistoryStationData:" + historyStationData.data.result);
        historyStationList.postValue(historyStationData.data.result);
    }

    public void onEvent(GuoguoRecommendFriendsData guoguoRecommendFriendsData) {
        MilavanLog.d(TAG, "GuoguoRecommendFriendsData:" + guoguoRecommendFriendsData.data.result);
        recommendFriendsList.postValue(guoguoRecommendFriendsData.data.result);
    }

    public void onEvent(UserIsSchoolTypeData userIsSchoolTypeData) {
        MilavanLog.d(TAG, "user is school type:" + userIsSchoolTypeData.data.result);
        schoolType.postValue(userIsSchoolTypeData.data.result);
    }

    /**
     * A failure is matched to its request by comparing the event's request type with the ordinal
     * of an ECNMtopRequestType constant. Only an ignore failure reaches the UI, as SHOW false,
     * INDEX -1 and the server message. Failures of the four list requests are only logged and
     * leave their LiveData unchanged.
     */
    public void onEvent(ApiError event) {
        MilavanLog.d(TAG, "mtop error:" + event.getRetMsg());
        if (event.getRequestType() == ECNMtopRequestType.API_RELATION_GET.ordinal()) {
            MilavanLog.e(TAG,"get relation list failed:" + event.getRetMsg());
        } else if (event.getRequestType() == ECNMtopRequestType.API_GET_IS_SCHOOL_TYPE.ordinal()) {
            MilavanLog.e(TAG,"get user is School type failed:" + event.getRetMsg());
        } else if (event.getRequestType() == ECNMtopRequestType.API_GET_USER_HISTORY_STATION.ordinal()) {
            MilavanLog.e(TAG,"get user history station failed:" + event.getRetMsg());
        } else if (event.getRequestType() == ECNMtopRequestType.API_GET_RECOMMEND_FRIENDS.ordinal()) {
            MilavanLog.e(TAG,"get user recommend friend failed:" + event.getRetMsg());
        } else if (event.getRequestType() == ECNMtopRequestType.API_RELATION_IGNORE.ordinal()) {
            MilavanLog.e(TAG,"ignore user recommend friend failed:" + event.getRetMsg());
            postStatus(false,-1,event.getRetMsg());
        }
    }

    /**
     * Packs one status update into a map. For example, postStatus(false, 3, "") yields
     * {SHOW=false, INDEX=3, ERROR=""}.
     */
    private void postStatus(boolean show,int index,String errorInfo){
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put(SHOW_KEY,show);
        map.put(INDEX_KEY,index);
        map.put(ERROR_KEY,errorInfo);
        resultMap.postValue(map);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Each API is told to stop before the ViewModel is discarded.
        if (relationListApi != null) {
            relationListApi.onDestroy();
        }
        if (schoolTypeApi != null) {
            schoolTypeApi.onDestroy();
        }
        if (recommendFriendsApi != null) {
            recommendFriendsApi.onDestroy();
        }
        if (historyStationApi != null) {
            historyStationApi.onDestroy();
        }
        if (ignoreApi != null) {
            ignoreApi.onDestroy();
        }
        // Unregistering lets the default bus drop this instance and makes isEventBusRegistered
        // false, which makes the ad callbacks discard any late result.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Starts every request without waiting; results return asynchronously through onEvent and the
     * ad listeners, in no fixed order. requestIgnored gates only the HistoryStationApi request, so
     * passing false leaves historyStationList as it was.
     */
    public void refreshData(boolean requestIgnored) {
        if (relationListApi != null) {
            relationListApi.requestRelation();
        }
        if (schoolTypeApi != null) {
            schoolTypeApi.requestIsSchoolType();
        }
        if (recommendFriendsApi != null && requestIgnored) {
            recommendFriendsApi.requestHistoryStation();
        }
        if (historyStationApi != null) {
            historyStationApi.requestRecommendFriends();
        }
        requestRelationAd();
        requestCampusGuideAd();
    }

    /**
     * Posts SHOW true first, then asks the server to ignore userId. The callback moves to the UI
     * thread before posting. On success INDEX carries the caller's index; on failure INDEX is -1
     * with a retry message. For example, successfully ignoring the friend at index 2 posts
     * {SHOW=true, INDEX=-1, ERROR=""} and then {SHOW=false, INDEX=2, ERROR=""}.
     */
    public void ignoreRecommendFriend(long userId , final int index) {
        postStatus(true,-1,"");
        if (ignoreApi != null) {
            ignoreApi.ignoreUser(userId, new GuoguoRecommendIgnoreApi.IgnoreListener() {
                @Override
                public void result(final boolean success, long userId) {
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(success){
                                postStatus(false,index,"");
                            }else{
                                postStatus(false,-1,"服务返回失败，请重试");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 是否处于事件总线订阅状态
     */
    public boolean isEventBusRegistered(){
        return  EventBus.getDefault().isRegistered(this);
    }

    // 请求关系奖励广告位
    private void requestRelationAd(){
        AdRequest adRequest = new AdRequest();
        adRequest.pit = RELATION_REWARD_PIT;
        adRequest.appName = APP_NAME;
        // Success hands the list to updateRelationReward, and failure hands it null, which posts
        // null.
        AdEngine.getInstance().getNewAdInfoByPitIdForced(adRequest, new NewGetAdInfoListener<RelationRewardBean>() {
            @Override
            public void notifyAdUpdate(List<RelationRewardBean> tList, boolean fromServer) {
                updateRelationReward(tList);
            }

            @Override
            public void onFail(int errorCode, int pid, String hint) {
                updateRelationReward(null);
            }
        });
    }

    private void updateRelationReward(List<RelationRewardBean> tList){
        // Results that arrive after onCleared has unregistered the bus are dropped, so nothing is
        // posted to a cleared ViewModel.
        if(isEventBusRegistered()){
            // Only the first entry is used. A null or empty list posts null, so observers get null
            // instead of keeping an older reward.
            if (tList != null && tList.size() > 0) {
                relationReward.postValue(tList.get(0));
            }else{
                relationReward.postValue(null);
            }
        }
    }

    private void requestCampusGuideAd(){
        AdRequest adRequest = new AdRequest();
        adRequest.pit = CAMPUS_GUIDE_PIT;
        adRequest.appName = APP_NAME;
        AdEngine.getInstance().getNewAdInfoByPitIdForced(adRequest, new NewGetAdInfoListener<CampusGuideBean>() {
            @Override
            public void notifyAdUpdate(List<CampusGuideBean> tList, boolean fromServer) {
                updateCampusGuide(tList);
            }

            @Override
            public void onFail(int errorCode, int pid, String hint) {
                updateCampusGuide(null);
            }
        });

    }

    /**
     * Same rules as updateRelationReward: results are dropped once unregistered, the first entry
     * is posted, and null is posted for a null or empty list.
     */
    private void updateCampusGuide(List<CampusGuideBean> tList){
        if(isEventBusRegistered()){
            if (tList != null && tList.size() > 0) {
                campusGuide.postValue(tList.get(0));
            }else{
                campusGuide.postValue(null);
            }
        }
    }




}
