/*
 * Holds a test bridge module registered as "testHybrid". Its sync method logs params and returns a
 * fixed string. Its async method parses one sample package record, repeats it in a list,
 * serializes the list to JSON text and returns that text to JS.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.dao.db.PackageListV2PackageInfo;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsCallback;

public class TestHybrid extends BaseHybridModule {

    @Override
    public String moduleName() {
        return "testHybrid";
    }

    @JSSyncHybrid
    public String testMethod(String params) {
        // The params are logged as received, under a fixed log tag.
        Log.i("hehe", params);
        return "wahaha";
    }

    @JSAsyncHybrid
    public void testAsyncMethod(String params, JsCallback callback) {
        // The current thread is logged, which shows which thread the bridge uses for async calls.
        Log.i("hehe", Thread.currentThread().toString());
        Map<String, Object> map = new HashMap<>();
        List<Object> packageInfoList = new ArrayList<>();
        // The sample record is parsed only once, so every list entry below is the same object
        // instance.
        String testContent = "{\"consignDate\":\"1515140152000\",\"deliveryDate\":\"\",\"dorado_user_id\":\"1000000001\",\"dorado_uuid\":\"49065871833\",\"feature\":\"{}\",\"featureObj\":{\"binding\":\"\",\"bindingSource\":\"\",\"buyerName\":\"测试买家01\",\"buyerTel\":\"100****0000\",\"dorado_user_id\":\"1000000001\",\"dorado_uuid\":\"49065871833\",\"iconFromSource\":\"TAOBAO\",\"phoneRelation\":\"\",\"tableName\":\"package_list_v2_feature_obj\"},\"goodsNum\":\"1\",\"gotDate\":\"\",\"isTao\":\"1\",\"lastLogisticDetail\":\"包裹正在等待揽收\",\"logisticsGmtCreated\":\"1515140079222\",\"logisticsGmtModified\":\"1515140152000\",\"logisticsStatus\":\"CONSIGN\",\"logisticsStatusDesc\":\"已发货\",\"mailNo\":\"3269511006123\",\"orderCode\":\"LP00088098410367\",\"orderSource\":\"1\",\"outBizCode\":\"\",\"packageBizTagList\":[{\"bizType\":\"\",\"dorado_user_id\":\"1000000001\",\"dorado_uuid\":\"49065871833\",\"priority\":\"\",\"tableName\":\"package_list_v2_package_biz_tag\",\"tagText\":\"\"}],\"packageId\":\"49065871833\",\"packageItem\":[{\"dorado_user_id\":\"1000000001\",\"dorado_uuid\":\"49065871833\",\"feature\":\"\",\"goodsQuantity\":\"\",\"itemPic\":\"i1/1000000002/TB20aFXkpXXXXXcXXXXXXXXXXXX_!!1000000002.jpg\",\"itemPrice\":\"\",\"itemTitle\":\"测试宝贝请不要拍yttest001\",\"scItemId\":\"\",\"tableName\":\"package_list_v2_package_item\"}],\"packageStation\":{\"authCode\":\"\",\"boxCpCode\":\"\",\"boxLat\":\"\",\"boxLng\":\"\",\"boxTypeName\":\"\",\"canOpenBox\":\"\",\"contactPhone\":\"\",\"deliveryServiceLabel\":\"\",\"deliveryServiceLink\":\"\",\"dorado_user_id\":\"1000000001\",\"dorado_uuid\":\"49065871833\",\"fetchType\":\"\",\"homeExpressLink\":\"\",\"schoolStation\":\"\",\"showAuthCode\":\"\",\"stationDaishouType\":\"\",\"stationId\":\"\",\"stationName\":\"\",\"stationPackage\":\"\",\"stationType\":\"\",\"supportHomeService\":\"\",\"tableName\":\"package_list_v2_package_station\",\"takeOneTouchOfStationPack\":\"\"},\"partnerCode\":\"YUNDA\",\"partnerLogoUrl\":\"http://gtms01.alicdn.com/tps/i1/TB16iy9KVXXXXaXapXXqxFJVFXX-100-100.png\",\"partnerName\":\"韵达快递\",\"pkgSource\":\"TAOBAO\",\"pkgSourceDesc\":\"淘宝\",\"postmanMobile\":\"\",\"receiverAddr\":\"测试收件地址\",\"receiverName\":\"测试收件人\",\"receiverTel\":\"100****0001\",\"retPack\":\"0\",\"senderAddr\":\"测试寄件地址\",\"senderName\":\"测试寄件人\",\"signedDate\":\"\",\"tableName\":\"package_list_v2_package_info\",\"tradeId\":\"110891519529214687\",\"type\":\"1\"}";
        PackageListV2PackageInfo packageListV2PackageInfo = JSON.parseObject(testContent, PackageListV2PackageInfo.class);
        // The loop bound sets how many entries are serialized, so changing it scales the payload
        // sent back to JS.
        for (int i = 0; i < 70000; i++) {
            packageInfoList.add(packageListV2PackageInfo);
        }
        // The single key "t" holds the JSON array text. This map goes to the callback as is,
        // without a ProtocolHelper wrapper.
        map.put("t", JSON.toJSONString(packageInfoList));
        callback.respond(map);
    }
}
