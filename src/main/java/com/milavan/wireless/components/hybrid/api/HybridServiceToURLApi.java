/*
 * Looks up a script bundle URL for a service key in a JSON object of key-to-URL pairs. The JSON is
 * read from remote configuration under namespace "weex" and key "weex_service_mapping", with a
 * built-in JSON object passed as the fallback argument. An empty string is returned when no URL is
 * found.
 */
package com.milavan.wireless.components.hybrid.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;

public class HybridServiceToURLApi {

    /**
     * The result stays empty when the config string is empty, when parsing throws (the exception
     * is swallowed), or when the key is absent or maps to an empty value. Example: with the
     * built-in mapping, "sendMail" yields its mapped URL and "unknown" yields "".
     */
    public String getWeexServiceUrl(String key) {
        String result = "";
        // The configuration is read and parsed again on every call; nothing is cached in this
        // class.
        String servicesMappingList = OrangeConfig.getInstance().getConfig("weex",
                "weex_service_mapping",
                "{\"sendMail\":\"http://g.alicdn.com/sendmail.js\",\"sendMail2\":\"http://g.alicdn.com/sendmail2.js\",\"person_center_integal_url\":\"https://g.alicdn.com/mcn/app-score/2.1.4/scoreIndex.js?navtype=weex\",\"pa_service_info\":\"https://g.alicdn.com/ch/pa/2.3.5/service_info_android.jsbundle?navtype=rn&__md__=ServiceDetailedInformation&__ft__=js\",\"pa_history_message_list\":\"https://g.alicdn.com/ch/pa/2.3.5/oldmsg_list_android.jsbundle?navtype=rn&__md__=OldMessageList&__ft__=js\",\"pa_msg_list\":\"https://g.alicdn.com/ch/pa/2.3.5/msg_list_android.jsbundle?navtype=rn&__md__=MessageList&__nc__=true&__ft__=js\",\"public_account_message_box\":\"https://g.alicdn.com/ch/pa/2.3.5/msg_box_android.jsbundle?navtype=rn&__md__=PublicServiceMessageListPage&__nc__=true&__ft__=js\",\"public_account_my_account_list\":\"https://g.alicdn.com/ch/pa/2.3.5/pa_list_android.jsbundle?navtype=rn&__md__=PublicAccountList&__nc__=true&__ft__=js\",\"public_account_recommend_account_list\":\"https://g.alicdn.com/ch/pa/2.3.5/rcm_pa_list_android.jsbundle?navtype=rn&__md__=RecommendPublicAccountList&__nc__=true&__ft__=js\",\"makeOnDoorPackageOrder\":\"https://g.alicdn.com/ch/sm/2.0.2/make_order_android.jsbundle?navtype=rn&__md__=MakeOrderPage&__nc__=true&__ft__=js\",\"send_mail_service_time_selection\":\"https://g.alicdn.com/ch/sm/2.0.2/service_time_selection_android.jsbundle?navtype=rn&__md__=TimeSelector&__nc__=true&__ft__=js\",\"send_mail_delivery_time_select\":\"https://g.alicdn.com/ch/sm/2.0.2/delivery_time_select_android.jsbundle?navtype=rn&__md__=DiliveryTimeSelectPage&__nc__=true&__ft__=js\",\"send_mail_assign_postman\":\"https://g.alicdn.com/ch/sm/2.0.2/select_postman_android.jsbundle?navtype=rn&__md__=SelectPostmanListView&__nc__=true&__ft__=js\",\"waitingOrder\":\"https://g.alicdn.com/ch/sm/2.0.2/postman_takeorder_android.jsbundle?navtype=rn&__md__=PostmanTakeOrderPage&__nc__=true&__ft__=js\",\"orderDetail\":\"https://g.alicdn.com/ch/sm/2.0.2/order_detail_android.jsbundle?navtype=rn&__md__=OrderDetail&__nc__=true&__ft__=js\",\"postman_phone\":\"https://g.alicdn.com/ch/pp/1.0.5/postman_phone_book_list_android.jsbundle?navtype=rn&__md__=PostmanPhoneBookList&__nc__=true&__ft__=js\",\"insure_goods\":\"https://g.alicdn.com/ch/sm/2.0.75/insure_goods_android_merge.jsbundle?navtype=rn&__md__=InsureGoodsPage&__ft__=mg\"}");

        try {
            if (!TextUtils.isEmpty(servicesMappingList)) {
                // Parsed with the raw HashMap class, so values are not checked to be strings; a
                // non-string value fails at the String use below and lands in the swallowed catch.
                HashMap<String, String> hashMap = JSON.parseObject(servicesMappingList, HashMap.class);
                if (!TextUtils.isEmpty(hashMap.get(key))) {
                    result = hashMap.get(key);
                }
            }
        } catch (Exception e) {

        }
        return result;

    }


}
