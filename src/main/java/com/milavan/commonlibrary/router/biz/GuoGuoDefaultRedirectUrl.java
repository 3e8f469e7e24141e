/*
 * Maps an incoming route key, usually an in-app deep link, to the default destination the router
 * opens instead, in one static lookup with no shared state. The key is matched by exact string
 * comparison in a single switch, and each matched case assigns one fixed target: another in-app
 * route, a full web or script bundle address with query parameters, a Flutter route, or a mini-app
 * link. After the switch, a key under the startapp prefix that matched nothing gets the home
 * route. Every other miss leaves an empty string, so an empty result means there is no default.
 */
package com.milavan.commonlibrary.router.biz;

import android.text.TextUtils;

/**
 * The class has no fields and one static method, so no instance is needed and calls share no
 * state.
 */
public class GuoGuoDefaultRedirectUrl {

    /**
     * Returns an empty string for null or empty input and for any unmatched link. The one
     * exception is an unmatched link under the milavan startapp scheme, which falls back to the
     * home page route. Example: an unknown milavan startapp path gives the home page route; an
     * unknown guoguo go path gives "".
     */
    public static String getDefaultRedirectUrl(String defaultUrl) {
        // Starts empty so that skipped inputs and keys with no case both return the empty string,
        // and the fallback check after the switch depends on this emptiness to tell a miss from a
        // hit.
        String target = "";
        // The guard also keeps null away from the switch: a Java switch on a null String throws
        // NullPointerException, and TextUtils.isEmpty returns true for null.
        if (!TextUtils.isEmpty(defaultUrl)) {
            // A String switch compares with equals, so matching is exact and case-sensitive, and a
            // key with a query string, trailing slash or different case matches nothing. Example:
            // the goodInfo key with "?id=1" appended misses its case and, because it still begins
            // with the startapp prefix, ends up at the home route instead of the goods page.
            switch (defaultUrl) {
                // The milavan390 form of the startapp scheme is handled only by its explicit
                // cases. The home-page fallback below checks only the plain milavan prefix, so an
                // unmatched milavan390 link returns "".
                case "milavan390://startapp/onekeyopenbox": {
                    target = "guoguo://go/onekeyopenbox";
                    break;
                }
                /**
                 * 个人中心-我的-引导地址
                 */
                case "milavan390://startapp/appointment_service":
                // The first label has no body and falls through to the second, so both schemes
                // share one target here, unlike onekeyopenbox, which lists only the 390 form.
                case "milavan://startapp/appointment_service": {
                    // This is the same web container route that the provider in this package
                    // returns for the station app name, but this lookup only returns the string
                    // and does not consult the provider.
                    target = "guoguo://go/windvane_go";
                    break;
                }
                case "milavan://startapp/goodInfo": {
                    target = "guoguo://go/good_info";
                    break;
                }
                //个人公众号底部tab-我的公告引导跳转
                case "guoguo://go/public_account_my_account_list":
                    // Targets of this kind are full addresses whose path carries a version number
                    // and whose query parameters are returned unchanged. This method never parses
                    // or rewrites them, so changing a page version means editing the string in its
                    // case.
                    target = "https://g.alicdn.com/ch/pa/2.3.8/pa_list_android.jsbundle?navType=rn&__md__=PublicAccountList&__nc__=true&__ft__=js";
                    break;
                //个人公众号底部tab-我的消息引导跳转
                case "guoguo://go/pa_msg_list":
                    target = "https://g.alicdn.com/ch/pa/2.3.5/msg_list_android.jsbundle?navType=rn&__md__=MessageList&__nc__=true&__ft__=js";
                    break;
                case "guoguo://go/public_account_message_box":
                    target = "https://g.alicdn.com/ch/pa/2.3.8/msg_box_android.jsbundle?navType=rn&__md__=PublicServiceMessageListPage&__nc__=true&__ft__=js";
                    break;
                case "guoguo://go/pa_history_message_list":
                    target = "https://g.alicdn.com/ch/pa/2.4.1/oldmsg_list_android.jsbundle?navtype=rn&__md__=OldMessageList&__ft__=js";
                    break;
                case "milavan://startapp/sendpackage": {
                    // Some keys map to another in-app route rather than an address, so the result
                    // can itself be a route key. The method returns it as is and does not look it
                    // up again, so one call gives exactly one mapping step.
                    target = "guoguo://go/sendpackage";
                    break;
                }
                case "guoguo://go/postman_phone":
                    target = "https://g.alicdn.com/ch/pp/1.0.7/postman_phone_book_list_android.jsbundle?navtype=rn&__md__=PostmanPhoneBookList&__nc__=true&__ft__=js";
                    break;
                case "guoguo://go/sendPackageFromStation": {
                    target = "https://h5.m.taobao.com/stage-post/index.html";
                    break;
                }

                /*寄货Tab*/
                case "guoguo://go/sender_record": {
                    // This is the only target in the switch that carries navtype=weex, while the
                    // other bundle addresses carry rn. Any caller that picks a container from that
                    // parameter treats this page differently.
                    target = "https://cn.alicdn.com/milavan-weex/order_center/0.3.0/main/order-center-homepage.js?navtype=weex&__fc__=true&__bs__=black";
                    break;
                }
                case "guoguo://go/messagebox":
                    target = "https://g.alicdn.com/ch/mb/2.1.1/msg_center_android_merge.jsbundle?navtype=rn&__md__=CNMeasageCenterListPage&__ft__=mg&__pll__=1";
                    break;
                /*寄货Tab*/


                /*揽件Tab*/
                case "guoguo://go/postman_order":
                // Two keys fall through to one base address. The cases that follow reuse that base
                // and add only a page parameter.
                case "guoguo://go/express_refund": {
                    target = "https://m.duanqu.com?_ariver_appid=ARIVER_APP_ID";
                    break;
                }
                case "guoguo://go/postman_take_order":
                case "guoguo://go/postman_order_detail":
                case "guoguo://go/pay_order": {
                    // Three stacked labels share this detail page. The %2f sequences are encoded
                    // slashes, so the page value reads pages/detail/detail once decoded; the
                    // order-list and multi-order cases below follow the same encoding.
                    target = "https://m.duanqu.com?_ariver_appid=ARIVER_APP_ID&page=pages%2fdetail%2fdetail";
                    break;
                }
                case "guoguo://go/express_record": {
                    target = "https://m.duanqu.com?_ariver_appid=ARIVER_APP_ID&page=pages%2forder-list%2forder-list";
                    break;
                }
                case "guoguo://go/batch_express_order": {
                    target = "https://m.duanqu.com?_ariver_appid=ARIVER_APP_ID&page=pages%2fmulti-order%2fmulti-order";
                    break;
                }
                case "guoguo://go/time_selection": {
                    target = "https://g.alicdn.com/ch/sm/2.4.6/time_selection_android_merge.jsbundle?navType=rn&__md__=TimeSelector&__nc__=true&__ft__=mg&__md5__=429c";
                    break;
                }
                // Time selection and re-selection are separate keys with separate bundle versions,
                // so updating one address leaves the other unchanged.
                case "guoguo://go/re_time_selection": {
                    target = "https://g.alicdn.com/ch/sm/2.4.34/re_time_selection_android_merge.jsbundle?navtype=rn&__md__=ReTimeSelector&__nc__=true&__ft__=mg&__md5__=7253";
                    break;
                }
                case "guoguo://go/type_and_weight": {
                    target = "https://g.alicdn.com/ch/sm/2.3.21/type_and_weight_android_merge.jsbundle?navType=rn&__md__=TypeAndWeightPage&__nc__=true&__ft__=mg&__md5__=6b2d";
                    break;
                }
                case "guoguo://go/insure_goods": {
                    target = "https://g.alicdn.com/ch/sm/2.3.21/insure_goods_android_merge.jsbundle?navType=rn&__md__=InsureGoodsPage&__nc__=true&__ft__=mg&__md5__=1edf";
                    break;
                }
                case "guoguo://go/assign_courier": {
                    target = "https://g.alicdn.com/ch/sm/2.3.21/assign_courier_android_merge.jsbundle?navType=rn&__md__=SelectPostmanListView&__nc__=true&__ft__=mg&__md5__=997a";
                    break;
                }
                case "guoguo://go/postman_take_order_trace": {
                    target = "https://g.alicdn.com/ch/sm/2.4.30/take_order_trace_android_merge.jsbundle?navtype=rn&__md__=PostmanTakeOrderTracePage&__nc__=true&__ft__=mg&__md5__=f482";
                    break;
                }
                case "guoguo://go/postman_cancel_order": {
                    target = "https://g.alicdn.com/ch/sm/2.3.25/cancel_order_android_merge.jsbundle?navtype=rn&__md__=CancelOrderPage&__nc__=true&__ft__=mg&__md5__=0541";
                    break;
                }
                case "guoguo://go/address_book": {
                    target = "https://g.alicdn.com/ch/ab/0.2.9/address_book_entry_android_merge.jsbundle?navtype=rn&__md__=AddressBookPage&__nc__=true&__ft__=mg&__md5__=ded8";
                    break;
                }
                case "guoguo://go/edit_address": {
                    target = "https://g.alicdn.com/ch/ab/0.2.14/edit_address_android_merge.jsbundle?navtype=rn&__md__=EditAddressPage&__nc__=true&__ft__=mg&__md5__=b61c";
                    break;
                }
                case "guoguo://go/address_association": {
                    target = "https://g.alicdn.com/ch/ab/0.2.16/address_association_android_merge.jsbundle?navtype=rn&__md__=AddressAssociation&__nc__=true&__ft__=mg&__md5__=34e3";
                    break;
                }
                case "guoguo://go/bindphone": {
                    target = "https://g.alicdn.com/ch/bp/0.1.30/bind_list_android_merge.jsbundle?navtype=rn&__md__=BindListPage&__nc__=true&__ft__=mg&__fc__=true&__bs__=black&__md5__=28f5";
                    break;
                }
                case "guoguo://go/input_identifyingcode": {
                    target = "https://g.alicdn.com/ch/bp/0.1.25/bind_phone_input_android_merge.jsbundle?navtype=rn&__md__=BindPhoneInputPage&__nc__=true&__ft__=mg&__md5__=fef6";
                    break;
                }
                case "guoguo://go/bind_phone_guide_input": {
                    target = "https://g.alicdn.com/ch/bp/0.1.25/bind_phone_guide_input_android_merge.jsbundle?navtype=rn&__md__=BindPhoneGuideInputPage&__nc__=true&__ft__=mg&__fc__=true&__bs__=black&__md5__=4e30";
                    break;
                }
                case "guoguo://go/edit_remark": {
                    target = "https://g.alicdn.com/ch/bp/0.1.19/edit_remark_android_merge.jsbundle?navtype=rn&__md__=EditRemarkPage&__nc__=true&__ft__=mg&__md5__=7a27";
                    break;
                }

                case "guoguo://go/import_third_package":
                    target = "https://g.alicdn.com/ch/ip/0.0.18/index_android_merge.jsbundle?navtype=rn&__md__=ImportPkgPage&__ft__=mg&__md5__=40e3";
                    break;
                /*取件Tab*/
                case "guoguo://go/take_express":
                // This startapp key has an explicit case, so it opens the pick-up bundle and never
                // reaches the home-route fallback even though it carries the startapp prefix.
                case "milavan://startapp/take_express":
                case "guoguo://go/station_take_express":
                // This key is a plain name rather than a link, and it is matched literally like
                // the others. Four keys, including the milavan startapp form, open the same
                // pick-up bundle.
                case "tabbar_pickup_package_rn_url":
                    target = "https://g.alicdn.com/ch/rm/1.2.36/retrieve_android_merge.jsbundle?navtype=rn&__md__=PickUpPage&__ft__=mg&__bsv__=gone&__bc__=0xf2f2f2&__mt__=0&__fc__=true&__bs__=black&__md5__=b455";
                    break;
                case "guoguo://go/pickup_feedback": {
                    target = "https://g.alicdn.com/ch/pu/0.1.2/feed_back_android_merge.jsbundle?navtype=rn&__md__=FeedBackPage&__ft__=mg";
                    break;
                }
                case "guoguo://go/pickup_package_result": {
                    target = "https://g.alicdn.com/ch/rm/1.1.106/take_express_result_android_merge.jsbundle?navtype=rn&__md__=TakeExpressResult&__ft__=mg&__bsv__=gone&__bc__=0xf2f2f2&__fc__=true&__bs__=black&__md5__=324b";
                    break;
                }
                case "guoguo://go/encrypt_package": {
                    target = "https://g.alicdn.com/ch/cj/1.0.16/encrypt_package_android_merge.jsbundle?navtype=rn&__md__=EncryptPackage&__ft__=mg";
                    break;
                }
                /*取件Tab*/

                /*校园Tab*/
                case "guoguo://go/schoolNewOrder": {
                    target = "http://h5.m.taobao.com/cainiaoyz/_delivery-home.html#/";
                    break;
                }
                /*校园Tab*/

                /*亲友关系链*/
                case "guoguo://go/relation_guide": {
                    target = "https://g.alicdn.com/ch/relation/0.2.11/relation_guide_android_merge.jsbundle?navtype=rn&__md__=RelationGuide&__nc__=true&__ft__=mg&__md5__=adf3";
                    break;
                }
                case "guoguo://go/manage_package": { //亲友包裹管理 -》亲友列表
                    // Rewrites one go-scheme key to another go-scheme route rather than to an
                    // address; the result is returned without a second lookup.
                    target = "guoguo://go/my_relation";
                    break;
                }
                case "guoguo://go/input_mobile_number": { //引导用户添加关系人 -》 输入好友手机号
                    target = "https://g.alicdn.com/ch/relation/1.0.110/input_mobile_number_android_merge.jsbundle?navtype=rn&__md__=InputMobileNumber&__ft__=mg&__bc__=0xffffff&__md5__=1a58";
                    break;
                }
                case "guoguo://go/import_third_pkg": { //（RN）关系人首页- 包裹管理 - 导入三方包裹
                    target = "https://dev.g.alicdn.com/ch/relation/1.0.86/manage_third_party_page_android_merge.jsbundle?navtype=rn&__md__=ManageThirdPartyPage&__ft__=mg&__bc__=0xffffff&__md5__=bbf9";
                    break;
                }
                case "guoguo://go/bind_relation_waiting_confirm": { //关系人-》输入三方包裹信息-》填完后-》等待对方授权
                    target = "https://g.alicdn.com/ch/relation/1.0.110/waiting_confirm_page_android_merge.jsbundle?navtype=rn&__md__=WaitingConfirmPage&__ft__=mg&__bc__=0xffffff&__md5__=6145";
                    break;
                }
                case "guoguo://go/my_binding_page": { //（RN）  关系人首页- 包裹管理-我授权TA包裹-我的绑定关系
                    target = "https://g.alicdn.com/ch/relation/1.0.98/my_binding_page_android_merge.jsbundle?navtype=rn&__md__=MyBindingPage&__ft__=mg&__bc__=0xffffff&__md5__=62aa";
                    break;
                }
                case "guoguo://go/check_mobile_authcode": { //关系人-》输入三方包裹信息-》找不到-》校验验证码
                    target = "https://g.alicdn.com/ch/relation/1.0.110/check_mobile_authcode_android_merge.jsbundle?navtype=rn&__md__=CheckMobileAuthcode&__ft__=mg&__bc__=0xffffff&__md5__=b08c";
                    break;
                }
                case "guoguo://go/permission_setting": { //设置权限
                    target = "https://g.alicdn.com/ch/relation/1.0.10/permission_setting_android_merge.jsbundle?navtype=rn&__md__=PermissionSetting&__ft__=mg&__bc__=0xffffff&__md5__=d5cb";
                    break;
                }
                case "guoguo://go/modify_remark": {
                    target = "https://g.alicdn.com/ch/relation/0.2.11/modify_remark_android_merge.jsbundle?navtype=rn&__md__=ModifyRemark&__nc__=true&__ft__=mg&__md5__=fe48";
                    break;
                }
                case "guoguo://go/scan_qrcode_associate_process": {
                    target = "https://g.alicdn.com/ch/relation/0.2.11/scan_qrcode_associate_process_android_merge.jsbundle?navtype=rn&__md__=ScanQRCodeAssociateProcess&__nc__=true&__ft__=mg&__md5__=d2a3";
                    break;
                }
                case "guoguo://go/invite_relation_associate": {
                    target = "https://g.alicdn.com/ch/relation/0.2.11/invite_relation_associate_android_merge.jsbundle?navtype=rn&__md__=InviteRelationAssociate&__nc__=true&__ft__=mg&__md5__=a260";
                    break;
                }
                /*亲友关系链*/

                /*我的*/
                case "guoguo://go/personIntegral": { //个人中心果果福袋
                    target = "https://score.example/guoguo/score-shop-site/entry.html?__webview_options__=fullScreen%3DYES";
                    break;
                }
                case "guoguo://go/guoguo_coupon": { //果果优惠券
                    target = "https://h5.m.taobao.com/guoguo/h5-app-coupon.html?source=mine";
                    break;
                }
                case "milavan://startapp/miniapp":
                    // The mini-app key maps to itself. Returning a non-empty value keeps the
                    // fallback from replacing it with the home route, which would otherwise happen
                    // because the key starts with the startapp prefix.
                    target = "milavan://startapp/miniapp";
                    break;

                case "guoguo://go/new_im_message":
                    // Every Flutter target reuses one go-scheme route with un_flutter=true and
                    // passes the page in flutter_path, which is the key's last path segment with a
                    // leading slash. Example: the app_centre key yields flutter_path=/app_centre.
                    target = "guoguo://go/flutter?un_flutter=true&flutter_path=/new_im_message";
                    break;
                case "guoguo://go/app_centre":
                    target = "guoguo://go/flutter?un_flutter=true&flutter_path=/app_centre";
                    break;
                case "guoguo://go/jinlin_pick_up_page":
                    target = "guoguo://go/flutter?un_flutter=true&flutter_path=/jinlin_pick_up_page";
                    break;
                case "guoguo://go/lemo_pickup_page":
                    target = "guoguo://go/flutter?un_flutter=true&flutter_path=/lemo_pickup_page";
                    break;
                case "guoguo://go/im_conversation":
                    target = "guoguo://go/flutter?un_flutter=true&flutter_path=/im_conversation";
                    break;
                case "guoguo://go/message_card_list":
                    target = "guoguo://go/flutter?un_flutter=true&flutter_path=/message_card_list";
                    break;
                case "guoguo://go/message_notify_setting":
                    target = "guoguo://go/flutter?un_flutter=true&flutter_path=/message_notify_setting";
                    break;
                case "guoguo://go/package_remark":
                    target = "guoguo://go/flutter?un_flutter=true&flutter_path=/package_remark";
                    break;
                case "guoguo://go/package_add_tag":
                    target = "guoguo://go/flutter?un_flutter=true&flutter_path=/package_add_tag";
                    break;
                /*********************************************************************
                 *  支付宝小程序
                 ********************************************************************/
                case "guoguo://go/postman_order_alipay":
                    // These three go-scheme keys become startapp mini-app links that differ only
                    // in the appid parameter. The target is not empty, so the fallback never
                    // rewrites them to the home route even though they now carry the startapp
                    // prefix.
                    target = "milavan://startapp/miniapp?appid=POSTMAN_ORDER_MINIAPP_ID";
                    break;
                case "guoguo://go/guoguo_vip_alipay":
                    target = "milavan://startapp/miniapp?appid=VIP_MINIAPP_ID";
                    break;
                case "guoguo://go/guoguo_help_take_alipay":
                    target = "milavan://startapp/miniapp?appid=HELP_TAKE_MINIAPP_ID";
                    break;

                case "guoguo://go/quick_pick_list":
                    target = "https://g.alicdn.com/ch/rm/1.2.54/quick_pick_list_android_merge.jsbundle?navtype=rn&__md__=QuickPickList&__ft__=mg&__bc__=0xF2F6FA&__nbc__=0xF2F6FA&__md5__=98b7";
                    break;
                case "guoguo://go/quick_pick_result":
                    // Every case in the switch ends with break, so no assignment falls into the
                    // next case. Keys that share a target are stacked as labels with no body
                    // instead.
                    target = "https://g.alicdn.com/ch/rm/1.2.54/quick_pick_result_android_merge.jsbundle?navtype=rn&__md__=QuickPickResult&__ft__=mg&__bsv__=gone&__bc__=0xffffff&__fc__=true&__nbc__=0xFFFFFF&__bs__=black&__md5__=31c8";
                    break;
            }

            // 未匹配到的 milavan://startapp 链接，引导到果果首页。
            if (TextUtils.isEmpty(target) && defaultUrl.startsWith("milavan://startapp")) {
                // This runs only when target is still empty, so matched keys keep their target
                // even when they begin with the prefix. The test is a plain startsWith on the raw
                // input, so the 390 form and the go scheme never reach it and stay empty.
                target = "guoguo://go/home_page";
            }
        }

        // Never null: both the skipped path and a complete miss return the initial empty string.
        return target;
    }

}
