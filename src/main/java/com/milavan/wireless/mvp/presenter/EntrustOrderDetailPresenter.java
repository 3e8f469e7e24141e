/*
 * Drives the detail screen for one help-pickup (entrust) order. initParams reads the station id
 * and order code from the screen's arguments, and these two values key the requests for details,
 * cancellation and arrival confirmation. Results arrive through the onEvent overloads, one per
 * event type. The detail handler stores the order's status, picked flag and client and taker
 * records, then tells the view which sections and buttons to draw. The stored status and picked
 * flag are reused when cancelling, when judging a failed cancel and when deciding whether a push
 * event should prompt a refresh.
 */
package com.milavan.wireless.mvp.presenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.ImageColumns;

import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.AgooCrowdSourceEvent;
import com.milavan.wireless.eventbus.event.CancelProxyOrderEvent;
import com.milavan.wireless.eventbus.event.ConfirmArrivedProxyOrderEvent;
import com.milavan.wireless.eventbus.event.DeletePhotoEvent;
import com.milavan.wireless.eventbus.event.EntrustOrderDetailEvent;
import com.milavan.wireless.eventbus.event.UploadUserPicURLEvent;
import com.milavan.wireless.foundation.widget.multiphotopick.UploadPhoto;
import com.milavan.wireless.mtop.business.datamodel.CNStationProxyOrderTakingClientAndOrderRes;
import com.milavan.wireless.mtop.business.datamodel.CNStationProxyOrderTakingIntrustRes;
import com.milavan.wireless.mtop.business.datamodel.MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponseData;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponseData;
import com.milavan.wireless.mtop.business.response.data.MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponseData;
import com.milavan.wireless.mvp.model.ICancelProxyOrderAPI;
import com.milavan.wireless.mvp.model.IConfirmArrivedProxyOrderAPI;
import com.milavan.wireless.mvp.model.IEntrustOrderDetailAPI;
import com.milavan.wireless.mvp.model.IUploadUserPicURLApi;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IEntrustOrderDetailView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.StringUtil;

public class EntrustOrderDetailPresenter extends BasePresenter {

    /**
     * Status codes as the detail response sends them: 1 means the order is still waiting to be
     * taken and 2 means it has been taken (robbed).
     */
    private static final int WAITING_STATUS = 1;
    private static final int ROBED_STATUS   = 2;

    private long   stationId;
    private String proxyOrderCode;
    /**
     * Last status and picked flag from a successful detail response. They stay 0 and false until
     * one arrives, so a cancel or push event handled before the first load sees those defaults.
     */
    private int    status;
    private boolean isPicked;
    /**
     * Client/order record and taker record from the last detail response. Either may be null, and
     * that decides which screen sections are drawn.
     */
    private CNStationProxyOrderTakingClientAndOrderRes clientAndOrderRes;
    private CNStationProxyOrderTakingIntrustRes        intrustRes;
    private String createTime;
    private String headimageUrl;
    private String robTime;
    /**
     * Button flags for the view. The detail handler sets showBtnCancelRob when client data arrives
     * and clears it again when taker data also arrives; that handler only ever sets showLLBtnRob
     * to true.
     */
    private boolean showBtnCancelRob;
    private boolean showLLBtnRob;

    public boolean getIsPicked() {
        return isPicked;
    }

    public CNStationProxyOrderTakingIntrustRes getIntrustRes() {
        return intrustRes;
    }

    public void setIntrustRes(CNStationProxyOrderTakingIntrustRes intrustRes) {
        this.intrustRes = intrustRes;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHeadimageUrl() {
        return headimageUrl;
    }

    public void setHeadimageUrl(String headimageUrl) {
        this.headimageUrl = headimageUrl;
    }

    public String getRobTime() {
        return robTime;
    }

    public void setRobTime(String robTime) {
        this.robTime = robTime;
    }

    public boolean isShowBtnCancelRob() {
        return showBtnCancelRob;
    }

    public void setShowBtnCancelRob(boolean showBtnCancelRob) {
        this.showBtnCancelRob = showBtnCancelRob;
    }

    public boolean isShowLLBtnRob() {
        return showLLBtnRob;
    }

    public void setShowLLBtnRob(boolean showLLBtnRob) {
        this.showLLBtnRob = showLLBtnRob;
    }

    public CNStationProxyOrderTakingClientAndOrderRes getClientAndOrderRes() {
        return clientAndOrderRes;
    }

    public void setClientAndOrderRes(CNStationProxyOrderTakingClientAndOrderRes clientAndOrderRes) {
        this.clientAndOrderRes = clientAndOrderRes;
    }

    public String getProxyOrderCode() {
        return proxyOrderCode;
    }

    private IEntrustOrderDetailAPI mEntrustOrderDetailAPI;
    private ICancelProxyOrderAPI mCancelProxyOrderAPI;
    /**
     * Tracks one photo at a time: addUploadPhotosByPath replaces its path, and the upload and
     * delete callbacks act only when their path equals this one.
     */
    private UploadPhoto uploadPhoto;
    private IUploadUserPicURLApi mUploadUserPicURLApi;
    private IConfirmArrivedProxyOrderAPI mConfirmArrivedProxyOrderAPI;
    private IEntrustOrderDetailView mView;

    public void setmView(IEntrustOrderDetailView mView) {
        this.mView = mView;
    }

    /**
     * The four request APIs are fetched from InjectContainer once and reused for all of this
     * instance's calls.
     */
    public EntrustOrderDetailPresenter() {
        uploadPhoto = new UploadPhoto();
        mEntrustOrderDetailAPI = InjectContainer.getIEntrustOrderDetailAPI();
        mCancelProxyOrderAPI = InjectContainer.getICancelProxyOrderAPI();
        mUploadUserPicURLApi = InjectContainer.getIUploadUserPicURLApi();
        mConfirmArrivedProxyOrderAPI = InjectContainer.getIConfirmArrivedProxyOrderAPI();
    }

    /**
     * Sends the values set by initParams, so that must run first; otherwise station 0 and a null
     * order code go out.
     */
    public void getEntrustOrderDetail() {
        mEntrustOrderDetailAPI.getEntrustOrderDetail(stationId, proxyOrderCode);
    }

    /**
     * Needs clientAndOrderRes to be non-null, which onEvent checks before calling. A taken order
     * (status 2) shows the head image even with a blank URL; any other status with a blank URL
     * shows the tip, e.g. status 1 with an empty clientPicURL calls showHeadimageTip.
     */
    private void initEntrustHeadimage() {
        headimageUrl = clientAndOrderRes.clientPicURL;
        if (status != ROBED_STATUS) {
            if (StringUtil.isBlank(headimageUrl)) {
                mView.showHeadimageTip();
            } else {
                mView.showHeadimage();
            }
        } else {
            mView.showHeadimage();
        }
    }

    /**
     * A null bundle or a missing key leaves the earlier value in place.
     */
    public void initParams(Bundle data) {
        if (data != null) {
            if (data.containsKey("station_id")) {
                stationId = data.getLong("station_id");
            }
            if (data.containsKey("entrust_order_id")) {
                proxyOrderCode = data.getString("entrust_order_id");
            }
        }
    }

    @Override
    protected void refreshData() {
        mView.refreshData();
    }

    /**
     * Sends the stored status and picked flag, so the request reflects the last detail load.
     */
    public void cancelProxyOrder(String cancelCause) {
        mCancelProxyOrderAPI.cancelProxyOrder(proxyOrderCode, cancelCause, stationId, status, isPicked);
    }

    // 将 Uri 转换为本地文件路径
    public String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the first row is read; a null cursor, an empty result or a missing DATA column
            // leaves the result null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    public void confirmArrivedProxyOrder() {
        mConfirmArrivedProxyOrderAPI.confirmArrivedProxyOrder(proxyOrderCode, stationId);
    }

    public void addUploadPhotosByPath(String photoPath) {
        uploadPhoto.setPath(photoPath);
    }

    /**
     * Keeps the URL and marks the photo uploaded (status 1) only when the path matches the tracked
     * photo, but the URL is passed to uploadUserPicURL in both cases.
     */
    public void onUploadSuccess(String photoUrl, String photoPath) {
        if (uploadPhoto.getPath().equals(photoPath)) {
            uploadPhoto.setUrl(photoUrl);
            //上传成功
            uploadPhoto.setStatus(1);
        }
        mUploadUserPicURLApi.uploadUserPicURL(photoUrl);
    }

    /**
     * A matching path marks the tracked photo failed (status 0); any other path is ignored.
     */
    public void onUploadFailed(String photoPath) {
        if (uploadPhoto.getPath().equals(photoPath)) {
            //上传失败
            uploadPhoto.setStatus(0);
        }
    }

    /**
     * The refresh spinner is stopped first, so it ends on success, on failure and on a null
     * payload alike.
     */
    public void onEvent(EntrustOrderDetailEvent event) {
        //刷新完成 隐藏下拉刷新的控件
        mView.onPullRefreshComplete();

        if (event.isSuccess()) {
            MtopCnwirelessCNStationCrowdSourceServiceGetProxyOrderTakingDetailResponseData data = event
                    .getData();
            if (data != null) {
                //显示页面
                mView.showErrorPage(false);

                // Fields are overwritten before any view callback, because initEntrustHeadimage
                // reads status and headimageUrl back from them.
                status = data.status;
                isPicked = data.isPicked;
                clientAndOrderRes = data.clientAndOrderRes;
                intrustRes = data.intrustRes;
                if (clientAndOrderRes != null) {
                    createTime = clientAndOrderRes.createTime;
                    // 客户头像初始化
                    initEntrustHeadimage();
                    // 更改布局显示的相关信息
                    mView.initEntrustData();
                    showBtnCancelRob = true;
                }

                // Runs after the client block, so when both records are present the cancel flag
                // ends false and the taken-order layout is shown.
                if (intrustRes != null) {
                    robTime = intrustRes.assignTime;
                    setIntrustRes(intrustRes);
                    // 更改布局显示的相关信息
                    mView.initRobData();
                    mView.orderIsRobed();
                    showBtnCancelRob = false;
                    showLLBtnRob = true;
                }

                // Called last so the view is redrawn after both button flags have their final
                // values.
                mView.initButton();
            }
        } else {
            // A failure that is neither a network nor a system error shows nothing beyond the
            // stopped spinner.
            if (event.isNetworkError) {
                //网络错误
                mView.showErrorPage(true);
                mView.showToast(R.string.network_error);
            } else if (event.isSystemError()) {
                //系统错误
                mView.showErrorPage(true);
                mView.showToast(R.string.entrust_order_detail_error_system);
            }
        }
    }

    /**
     * Network, system and plain-failure replies re-enable the button. A state mismatch instead
     * hands the server's status and picked flag to cancleOrderErrorHandle, and the stored fields
     * are not updated from that reply.
     */
    public void onEvent(CancelProxyOrderEvent event) {
        if (event.isSuccess()) {
            MtopCnwirelessCNStationCrowdSourceServiceCancelProxyOrderResponseData data = event.getData();
            if (data != null) {
                if (data.cancelSuccess) {
                    //取消订单成功
                    mView.showToast(R.string.entrust_cancel_proxy_order_ok);
                    //取消对话框
                    mView.dismissDialog();
                    //更新代办单列表
                    mView.upDateList();
                    //退出当前页面
                    mView.finishCurrentPage();
                } else {
                    //订单状态与服务端返回的一致，提示取消失败
                    if (data.status == this.status && data.isPicked == this.isPicked) {
                        // Reached when the server's status and picked flag equal the stored ones,
                        // e.g. both 1 and false. The cancel simply failed, so the button is
                        // re-enabled for another try.
                        mView.showToast(R.string.entrust_cancel_proxy_order_error);
                        mView.enableButton();
                    } else {
                        //订单状态不匹配，当前的按钮状态要改变
                        mView.cancleOrderErrorHandle(data.status, data.isPicked);
                    }
                }
            } else {
                mView.showToast(R.string.entrust_cancel_proxy_order_error);
                mView.enableButton();
            }
        } else {
            if (event.isNetworkError) {
                //网络错误
                mView.showToast(R.string.network_error);
                mView.enableButton();
            } else if (event.isSystemError()) {
                //系统错误
                mView.showToast(R.string.entrust_order_detail_error_system);
                mView.enableButton();
            }
        }
    }

    /**
     * Only failures are reported; a true result shows nothing.
     */
    public void onEvent(UploadUserPicURLEvent event) {
        if (event.isSuccess()) {
            MtopCnwirelessCNStationCrowdSourceServiceUploadUserPicURLResponseData data = event
                    .getData();
            if (data != null) {
                boolean resultB = data.result;
                if (!resultB) {
                    //上传终端用户头像错误
                    mView.showToast(R.string.upload_image_error);
                }
            } else {
                mView.showToast(R.string.upload_image_error);
            }

        } else {
            if (event.isNetworkError) {
                //网络错误
                mView.showToast(R.string.network_error);
            } else if (event.isSystemError()) {
                //系统错误
                mView.showToast(R.string.entrust_order_detail_error_system);
            }
        }
    }

    /**
     * The view deletes the photo only when the event's path equals the tracked photo's path.
     */
    public void onEvent(DeletePhotoEvent event) {
        if (uploadPhoto.getPath().equals(event.getPhotoPath())) {
            //删除照片
            mView.deletePhoto();
        }
    }

    /**
     * On success the dialog closes, the evaluation page opens for this order and station, and the
     * item is removed. A false result or a null payload counts as a system error and re-enables
     * the button.
     */
    public void onEvent(ConfirmArrivedProxyOrderEvent event) {
        if (event.isSuccess()) {
            MtopCnwirelessCNStationCrowdSourceServiceConfirmArrivedProxyOrderResponseData data = event
                    .getData();
            if (data != null) {
                if (data.result) {
                    //确认到货成功
                    //关闭对话框
                    mView.dismissDialog();
                    mView.showEvaluatePage(proxyOrderCode, stationId);
                    //移除当前项
                    mView.removeItemFromList();
                } else {
                    //系统错误
                    mView.showToast(R.string.entrust_order_detail_error_system);
                    mView.enableButton();
                }
            } else {
                //系统错误
                mView.showToast(R.string.entrust_order_detail_error_system);
                mView.enableButton();
            }
        } else {
            if (event.isNetworkError) {
                //网络错误
                mView.showToast(R.string.network_error);
                mView.enableButton();
            } else if (event.isSystemError()) {
                //系统错误
                mView.showToast(R.string.entrust_order_detail_error_system);
                mView.enableButton();
            }
        }
    }

    /**
     * State 1 shows crowdsource_orderdetail_robedorder only while the order is waiting and not
     * picked. State 2 shows crowdsource_orderdetail_getedorder while it is waiting or taken and
     * not picked. For example, with status 2 and isPicked false, state 1 does nothing and state 2
     * shows its prompt. Other states do nothing.
     */
    public void onEvent(AgooCrowdSourceEvent event) {
        if (event.state == 1) {
            if (status == WAITING_STATUS && !isPicked) {
                mView.pushUpadataView(R.string.crowdsource_orderdetail_robedorder);
            }
        }
        if (event.state == 2) {
            if ((status == ROBED_STATUS || status == WAITING_STATUS) && !isPicked) {
                mView.pushUpadataView(R.string.crowdsource_orderdetail_getedorder);
            }
        }
    }
}
