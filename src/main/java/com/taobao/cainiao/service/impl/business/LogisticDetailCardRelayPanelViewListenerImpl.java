/*
 * Builds and opens a pickup-proxy dialog for a logistics package, and handles the other actions of
 * the relay panel. getHelpTakeShareEntity turns a package and a pickup code into a
 * PickupPageContentViewDto. It then asks AdEngine for an ad and opens the dialog from either ad
 * callback, so the dialog opens whether or not the ad loads. Other handlers route to a scan page
 * or report a failed delivery-code send, using the business service looked up in the constructor
 * or a toast. A separate guide path shows a bind dialog; it is gated by the edition version and a
 * display timestamp kept in SharedPreSupport, which the dialog writes back after it is shown.
 */
package com.taobao.cainiao.service.impl.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.common.bean.GuideBindRelationData;
import com.milavan.wireless.components.hybrid.model.ShareHybridItem;
import com.milavan.wireless.components.hybrid.model.ShareParam;
import com.milavan.wireless.components.share.ShareHybridBridge;
import com.milavan.wireless.replacetake.ReplaceTakeDialogManager;
import com.milavan.wireless.replacetake.dto.PickupPageContentViewDto;
import com.milavan.wireless.replacetake.dto.ReplaceTakeCustomItemDto;
import com.milavan.wireless.utils.SharedPreSupport;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.cainiao.logistic.response.model.LogisticsCompanyDO;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.milavan.logistic.response.model.ResultModel;
import com.taobao.cainiao.logistic.response.model.TraceDetailDO;
import com.taobao.cainiao.service.business.LogisticDetailCardRelayPanelViewListener;
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.orange.OrangeConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ImgDialogBuilder2;
import unnamed.RouterProxy;
import unnamed.ServiceManager;
import unnamed.StatisticsTracker;

/**
 * 物流详情卡片 - 中转柜面板 事件监听 service实现
 */
@TryCatchMonitor
public class LogisticDetailCardRelayPanelViewListenerImpl extends FeedsListAdapterBase implements LogisticDetailCardRelayPanelViewListener {

    /**
     * 指引显示延迟时间，3秒
     */
    public static final long SHOW_DELAY_TIME = 3000L;

    /**
     * MODULE_NAME and KEY_NAME are joined into one storage key. showBindGuideDialog writes the
     * last display time under that key, and showGuideDialog reads it.
     */
    public static final String MODULE_NAME = "UserRelationGuideBindManager";
    private static final String TAG = "LogisticDetailCardRelay";

    private static final String DEFAULT_ICON_URL = "https://gw.alicdn.com/tfs/TB14TKLfBv0gK0jSZKbXXbK2FXa-48-48.png";

    public static final String KEY_NAME = "relation_guide_show";
    /**
     * Fallback for the "guide_bind_interval_time" config value; once parsed, it is compared
     * against milliseconds elapsed since the last guide display.
     */
    public static final long DEFAULT_INTERVAL_TIME = -1702967296L;
    /**
     * Created lazily in showGuideDialog. showBindGuideDialog saves the display time only when this
     * is non-null, so the timestamp is written only after showGuideDialog has initialized it.
     */
    private SharedPreSupport sharedPreSupport;
    private ShareHybridBridge mShareHybrid;
    /**
     * Resolved once in the constructor and may be null when no implementation is registered;
     * helpTakeShareAfterRequest then falls back to a toast.
     */
    private LogisticDetailGuoguoBusiness mGuoguoBusiness;

    /**
     * Prefix placed before the last four digits of the receiver's phone number in the card lines.
     */
    public static final String PHONE_TAIL_PREFIX = "手机尾号 ";

    // 打点相关数据
    public static final String UT_PAGE_NAME = "Page_CNMailDetail";

    public LogisticDetailCardRelayPanelViewListenerImpl()
    {
        super();
        // Looks up the business service by the interface's fully qualified name and casts the
        // result to that interface.
        mGuoguoBusiness = (LogisticDetailGuoguoBusiness) ServiceManager.getInstance().findServiceByInterface(LogisticDetailGuoguoBusiness.class.getName());
    }

    /**
     * Entry point for the pickup-proxy dialog. It returns silently on a null package; otherwise it
     * builds the dialog content and passes it to the ad loader, which opens the dialog later from
     * its callback. An empty delivery or "needSms" selects the no-code layout.
     */
    @Override
    public void getHelpTakeShareEntity(Context context, LogisticsPackageDO logisticsPackageDO, String delivery) {
        if(null == logisticsPackageDO)
        {
            return;
        }
        PickupPageContentViewDto pickupPageContentViewDto = this.getReplaceTakeCustomData(logisticsPackageDO, delivery);

        this.loadReplaceTakeAd(context, pickupPageContentViewDto);
    }

    @Override
    public void clickScanOpenButton(LogisticsPackageDO logisticsPackageDO)
    {
        // Navigates with the inherited mContext rather than a context passed in by the caller.
        RouterProxy.getInstance().navigation(mContext, "guoguo://go/huoyan");
    }

    @Override
    public void helpTakeShareAfterRequest(LogisticsPackageDO logisticsPackageDO, String statusCode)
    {
        // Nothing happens unless both the package and the inherited mContext are non-null.
        if(logisticsPackageDO != null && mContext != null)
        {
            if(null != mGuoguoBusiness)
            {
                // Wraps the status code in a ResultModel marked as failed, so the business
                // service's auth code dialog can choose what to show.
                ResultModel rm = new ResultModel();
                rm.success = false;
                rm.statusCode = statusCode;
                mGuoguoBusiness.authCodeDialog(mContext, rm);
            }
            else
            {
                // Without the business service, only "DUP_RETRY" gets the retry message; any other
                // status code, null included, shows the generic failure string.
                ToastUtil.show(mContext, "DUP_RETRY".equals(statusCode) ? R.string.logistic_detail_delivery_code_send_retry : R.string.logistic_detail_delivery_code_send_fail);
            }
        }
    }

    /**
     * Builds three share targets that all reference the same ShareParam instance, so a later
     * change to that param affects every item; the image URL is shared as type "image".
     */
    private ArrayList<ShareHybridItem> buildShareItems(String imageURL) {
        ArrayList<ShareHybridItem> items = new ArrayList<ShareHybridItem>();
        ShareParam param = new ShareParam();
        param.imageURL = imageURL;
        param.type = "image";

        ShareHybridItem weixin = new ShareHybridItem();
        weixin.name = "Weixin";
        weixin.param = param;

        ShareHybridItem qq = new ShareHybridItem();
        qq.name = "QQ";
        qq.param = param;

        ShareHybridItem ding = new ShareHybridItem();
        ding.name = "DingTalk";
        ding.param = param;

        items.add(weixin);
        items.add(qq);
        items.add(ding);
        return items;
    }

    /**
     * Maps the package onto dialog content; the caller must pass a non-null package. The station
     * name, address and image default to empty strings, so they are never null, while stationId
     * and schoolStation stay unset when their source blocks are missing.
     */
    private PickupPageContentViewDto getReplaceTakeCustomData(LogisticsPackageDO logistics, String delivery) {
        String stationTimeLine;
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        PickupPageContentViewDto pickupPageContentViewDto = new PickupPageContentViewDto();
        pickupPageContentViewDto.stationName = "";
        if(logistics.extPackageAttr!= null && logistics.extPackageAttr.SERVICE_PROVIDER_SERVICE != null && !TextUtils.isEmpty(logistics.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerName)){
            pickupPageContentViewDto.stationName = logistics.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerName;
        }

        pickupPageContentViewDto.stationAddress = "";
        if(logistics.extPackageAttr!= null && logistics.extPackageAttr.SERVICE_PROVIDER_SERVICE != null && !TextUtils.isEmpty(logistics.extPackageAttr.SERVICE_PROVIDER_SERVICE.lastOneServiceAddress)){
            pickupPageContentViewDto.stationAddress = logistics.extPackageAttr.SERVICE_PROVIDER_SERVICE.lastOneServiceAddress;
        }

        pickupPageContentViewDto.stationImageUrl = "";
        if(logistics.extPackageAttr!= null && logistics.extPackageAttr.SERVICE_PROVIDER_SERVICE != null && !TextUtils.isEmpty(logistics.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerAvatar)){
            pickupPageContentViewDto.stationImageUrl = logistics.extPackageAttr.SERVICE_PROVIDER_SERVICE.providerAvatar;
        }
        // Applies a default avatar when the provider gave none, so the station image is never
        // empty.
        if(TextUtils.isEmpty(pickupPageContentViewDto.stationImageUrl))
        {
            pickupPageContentViewDto.stationImageUrl = "https://gw.alicdn.com/imgextra/i2/O1CN01eMlRw71yol7x2VQqT_!!6000000006626-2-tps-84-84.png";
        }

        if(logistics.extPackageAttr!= null && logistics.extPackageAttr.LAST_ONE_SERVICE != null){
            pickupPageContentViewDto.stationId = String.valueOf(logistics.extPackageAttr.LAST_ONE_SERVICE.stationId);
        }

        if(logistics.extPackageAttr!= null && logistics.extPackageAttr.BIZ_PARAM != null){
            // Stored as the text "true" only when bizType is "1" and secondaryBizType is "2"; for
            // example, bizType "1" with secondaryBizType "3" yields "false".
            pickupPageContentViewDto.schoolStation =  (TextUtils.equals("1", logistics.extPackageAttr.BIZ_PARAM.bizType) && TextUtils.equals("2" , logistics.extPackageAttr.BIZ_PARAM.secondaryBizType)) + "";
        }

        pickupPageContentViewDto.packageItemArray  = new ArrayList<ReplaceTakeCustomItemDto>();
        ReplaceTakeCustomItemDto item = new ReplaceTakeCustomItemDto();

        //最新物流公司
        LogisticsCompanyDO curr = null;
        // The last entry of companyList is treated as the current carrier; an empty or null list
        // leaves both the logo and the name empty.
        if (null != logistics.companyList && logistics.companyList.size() > 0) {
            // 取列表中最后一个物流公司
            curr = logistics.companyList.get(logistics.companyList.size() - 1);
        }
        String logoUrl = null != curr && !TextUtils.isEmpty(curr.companyLogoUrl) ? curr.companyLogoUrl : "";
        String logisticsName = null != curr && !TextUtils.isEmpty(curr.companyName) ? curr.companyName : "";
        // 运单号
        String mailNo = logistics.mailNo;
        // 手机号
        String fullPhone = "";
        // The tail computed below is the last four characters of this number: 13812345678 yields
        // 5678. A null number, or one of four characters or fewer, yields no tail.
        if (null != logistics.receiver) {
            fullPhone = logistics.receiver.telphone;
        }
        // bizType 为 2 时按柜子取件展示
        boolean isFengChao = TextUtils.equals("2", logistics.extPackageAttr != null  && logistics.extPackageAttr.BIZ_PARAM != null ? logistics.extPackageAttr.BIZ_PARAM.bizType : "");
        // 手机尾号
        String num = (fullPhone != null && fullPhone.length() > 4) ? fullPhone.substring(fullPhone.length() - 4) : "";
        // An empty carrier name is shown as "未知物流", followed by a space and the mail number.
        String companyAndMailNo = (TextUtils.isEmpty(logisticsName) ? "未知物流" : logisticsName )+ " " + mailNo;
        //入站时间
        String stationTime = "";
        // Entry time comes from the last element of detailList. It is parsed as "yyyy-MM-dd
        // HH:mm:ss" and reformatted to "MM-dd HH:mm". A missing entry or a parse failure leaves it
        // empty, so the line shows only its label.
        if(logistics.detailList!= null && logistics.detailList.size() > 0){
            TraceDetailDO detailPre = logistics.detailList.get(logistics.detailList.size() - 1);
            if(detailPre!= null && !TextUtils.isEmpty(detailPre.time)){
                String time = detailPre.time;
                try {
                    Date stationDate = sdf.parse(time);
                    stationTime = sdf2.format(stationDate);
                } catch (ParseException e) {
                    // 解析失败时入站时间留空
                }
            }
        }
        stationTimeLine = "入站时间：" + stationTime;

        // Only the first goods item's picture is used, and only when it is non-empty.
        if(logistics.goodsList!= null && logistics.goodsList.size() > 0 && logistics.goodsList.get(0) != null
                && !TextUtils.isEmpty(logistics.goodsList.get(0).allPicUrl)){
            item.packageImageUrl = logistics.goodsList.get(0).allPicUrl;
        }
        // The carrier logo serves as the privacy image, with a fixed default when the carrier has
        // none.
        if(!TextUtils.isEmpty(logoUrl))
        {
            item.privacyPackageImageUrl = logoUrl;
        }else{
            item.privacyPackageImageUrl = "https://gw.alicdn.com/tfs/TB1ICwjiypE_u4jSZKbXXbCUVXa-140-140.png";
        }

        //取件码为空，或者需要短信
        if(TextUtils.isEmpty(delivery) || TextUtils.equals("needSms", delivery)){
            // Locker layout (bizType "2") without a code: the first line holds the carrier and
            // mail number, the second the phone tail, and the third the entry time. firstLineCode
            // is set empty, so the placeholder below always replaces it.
            if(isFengChao){
                item.firstLineDes = companyAndMailNo;
                item.firstLineCode = "";
                if(TextUtils.isEmpty(num )){
                    item.secondLineDes = "";
                }else{
                    item.secondLineDes = PHONE_TAIL_PREFIX + num ;
                }
                item.thirdLineDes = stationTimeLine;
                pickupPageContentViewDto.takePackageDes = "用示例APP扫码即可取出包裹";
            }else{
                // Station layout without a code: the phone tail becomes the highlighted code on
                // the first line. With no tail, firstLineCode is not set here and ends up with the
                // placeholder.
                if(TextUtils.isEmpty(num )){
                    item.firstLineDes = "";
                }else{
                    item.firstLineDes = PHONE_TAIL_PREFIX;
                    item.firstLineCode = num;
                }
                item.secondLineDes = companyAndMailNo;
                item.thirdLineDes = stationTimeLine;
                pickupPageContentViewDto.takePackageDes = "用图中手机尾号即可取出包裹";
            }

        }else {
            // With a pickup code, the code comes first, then the carrier line, then the phone
            // tail. Only the instruction text differs between locker and station.
            item.firstLineDes = "取件码：";
            item.firstLineCode =  delivery;
            item.secondLineDes = companyAndMailNo;
            if(TextUtils.isEmpty(num )){
                item.thirdLineDes = "";
            }else{
                item.thirdLineDes = PHONE_TAIL_PREFIX + num ;
            }
            if(isFengChao){
                pickupPageContentViewDto.takePackageDes = "请凭取件码前往柜子取包裹";
            }else{
                pickupPageContentViewDto.takePackageDes = "请凭取件码前往站点取包裹";
            }

        }


        // Any layout that left firstLineCode empty shows "待取件". The code path never reaches this,
        // because delivery is non-empty there.
        if(TextUtils.isEmpty(item.firstLineCode)){
            item.firstLineCode = "待取件";
        }

        // The dialog content always carries exactly one package item.
        pickupPageContentViewDto.packageItemArray.add(item);

        return pickupPageContentViewDto;
    }

    /**
     * Both the success and the failure callback open the dialog, so a missing ad only leaves
     * actionText and actionIcon unset.
     */
    private void loadReplaceTakeAd(Context context, PickupPageContentViewDto pickupPageContentViewDto)
    {
        // 请求广告
        AdRequest adRequest = new AdRequest();
        adRequest.pit = 335L;
        adRequest.appName = "logisticDetail";
        AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
            @Override
            public void notifyAdUpdate(String responseData) {

                // The response is read as a JSON array. Only the first object's noticeText and
                // iconUrl are copied onto the dialog content.
                JSONArray array = (JSONArray) JSON.parse(responseData);
                if(array!= null && array.size() > 0){
                    JSONObject object = (JSONObject) array.get(0);
                    if(object!= null){
                        pickupPageContentViewDto.actionText = object.getString("noticeText");
                        pickupPageContentViewDto.actionIcon =  object.getString("iconUrl");
                    }
                }

                openReplaceTakePage(context, pickupPageContentViewDto);
            }

            @Override
            public void onFail(int errorCode, int ext, String msg) {

                openReplaceTakePage(context, pickupPageContentViewDto);
            }
        });
    }

    private void openReplaceTakePage(Context context, PickupPageContentViewDto dto)
    {
        ReplaceTakeDialogManager.getInstance().showDialog(context, dto);
    }

    /**
     * Proceeds only when the edition version is "ORIGINAL" or "HOMETOWN"; an empty or different
     * version returns early, and a different version is also logged. Any parse error below is
     * caught by the outer catch, which also means the guide is not requested.
     */
    private void showGuideDialog(Context context){
       String version = SharedPreUtils.getInstance().getCurrentEditionVersion();
       if(TextUtils.isEmpty(version)){
           return;
       }
       if( TextUtils.equals(version,"ORIGINAL")  || TextUtils.equals(version, "HOMETOWN" )){

       }else{
           MilavanLog.i(TAG, "current is not correct version ignore :" + version );
           return;
       }
        try {
            if (sharedPreSupport == null) {
                sharedPreSupport = new SharedPreSupport("wxdata");
            }
            // The timestamp is stored as decimal milliseconds. The default "0" gives
            // lastSetDismissTime 0, which skips the interval check. Example: stored 1000000, now
            // 1600000, interval 900000; the elapsed 600000 is below 900000, so the method returns.
            String saveTip = sharedPreSupport.getStringStorage(MODULE_NAME + KEY_NAME, "0");
            long lastSetDismissTime = Long.parseLong(saveTip);
            if(lastSetDismissTime > 0 ){
                String config = OrangeConfig.getInstance().getConfig("js_package_list_configuration", "guide_bind_interval_time", String.valueOf(DEFAULT_INTERVAL_TIME));
                long configIntervalTime = Long.parseLong(config);
                if((System.currentTimeMillis() - lastSetDismissTime) < configIntervalTime)
                {
                    MilavanLog.i(TAG, "current has show ,ignore ");
                    return;
                }
            }

            // Requests the guide ad and parses the response into a list of GuideBindRelationData;
            // a failure is only logged.
            AdRequest adRequest = new AdRequest();
            adRequest.pit = 514L;
            adRequest.appName = "GUOGUO";
            adRequest.condition = "";

            AdEngine.getInstance().getAdInfoJsonByPitId(adRequest, new GetAdInfoJsonListener() {
                @Override
                public void notifyAdUpdate(String responseData) {

                    List<GuideBindRelationData> relationDataList = JSON.parseArray(responseData, GuideBindRelationData.class);
                    showBindGuideDialog(relationDataList, context);
                }

                @Override
                public void onFail(int errorCode, int ext, String msg) {

                    MilavanLog.e(TAG, "get ad error " +msg);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Requires a non-empty list and an Activity context, since the dialog is built from that
     * context. Only the first guide entry is shown, and it is built on the UI thread.
     */
    private void showBindGuideDialog(final List<GuideBindRelationData>  guideList, final Context context)
    {
        if(null != guideList && guideList.size() > 0 && context instanceof Activity)
        {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        final GuideBindRelationData guide = guideList.get(0);

                        ImgDialogBuilder2 builder = new ImgDialogBuilder2(context);
                        // The main button, the minor button and the close action each report an ad
                        // click with the same utLdArgs, and each records its own tracking name. A
                        // button navigates only when its link is non-empty.
                        builder.setMainButton(guide.confirmText, new DialogButtonClickListener() {
                            @Override
                            public void click() {
                                AdEngine.getInstance().reportAdsClick(guide.utLdArgs);
                                StatisticsTracker.ctrlClickOn(UT_PAGE_NAME, "agent_guide_dialog_confirm_click");
                                if(!TextUtils.isEmpty(guide.confirmLink)) {
                                    Router.from(context).toUri(guide.confirmLink);
                                }
                            }
                        });

                        // The minor button is added only when cancelText is present.
                        if(!TextUtils.isEmpty(guide.cancelText))
                        {
                            builder.setMinorButton(guide.cancelText, new DialogButtonClickListener() {
                                @Override
                                public void click() {
                                    AdEngine.getInstance().reportAdsClick(guide.utLdArgs);
                                    StatisticsTracker.ctrlClickOn(UT_PAGE_NAME, "agent_guide_dialog_minor_click");
                                    if(!TextUtils.isEmpty(guide.cancelLink))
                                    {
                                        Router.from(context).toUri(guide.cancelLink);
                                    }
                                }
                            });
                        }

                        builder.setShowClose(true);
                        builder.setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                            @Override
                            public void close() {
                                AdEngine.getInstance().reportAdsClick(guide.utLdArgs);
                                StatisticsTracker.ctrlClickOn(UT_PAGE_NAME, "agent_guide_dialog_close_click");
                            }
                        });

                        builder.withTitle(guide.title);
                        builder.withContent(guide.content);
                        builder.withUrlOnly(guide.logoUrl);


                        // After the dialog is shown, the display event is tracked and the current
                        // time is stored so that showGuideDialog's interval check can suppress
                        // repeats; then the ad show is reported. Exceptions are caught inside the
                        // runnable, so bad guide data does not propagate out of the UI-thread
                        // task.
                        builder.buildDialog().show();
                        StatisticsTracker.ctrlClickEventPlain(UT_PAGE_NAME, "agent_guide_dialog_display");

                        if(sharedPreSupport != null){
                            sharedPreSupport.saveStorage(MODULE_NAME + KEY_NAME, ""+System.currentTimeMillis());
                        }

                        AdEngine.getInstance().reportAdsShow(guide.utLdArgs);


                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }
    }
}
