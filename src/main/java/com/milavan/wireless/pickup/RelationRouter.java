package com.milavan.wireless.pickup;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.relation.dto.PhoneInputDTO;
import com.milavan.wireless.relation.dto.RelationPermissionDTO;
import com.milavan.wireless.relation.dto.RelationResendDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelationRouter {

    /**
     * Package-private, so only code in this package can supply another implementation; the static
     * entry points below always use the default one.
     */
    interface IRelationRouter {

        /**
         * 待确认页面
         * @param context
         * @param resendDTO
         */
        void gotoWaitingConfirmPage(Context context, RelationResendDTO resendDTO);

        /**
         * 手机号输入页面
         * @param context
         * @param inputDTO
         */
        void gotoRelationPhoneInputPage(Context context,PhoneInputDTO inputDTO,boolean isMyPhone);

        /**
         * 权限设置页面
         * @param context
         * @param relationPermissionDTO
         */
        void gotoPermissionSettingPage(Context context,RelationPermissionDTO relationPermissionDTO);
    }

    /**
     * The constructor is private, so the only instance is the one created for the static
     * defaultRouter field.
     */
    public static class DefaultRelationRouter implements IRelationRouter {

        /**
         * These three keys are shared by every route. dataKey serves both as the Bundle extra name
         * and as the key of the tracking argument.
         */
        private String typeKey = "type";
        private String bizDataKey = "bizData";
        private String dataKey = "data";

        private DefaultRelationRouter() {
        }

        @Override
        public void gotoWaitingConfirmPage(Context context, RelationResendDTO resendDTO) {
            // Example: a RelationResendDTO becomes the extra data =
            // [{"type":"verify_code","bizData":{...dto fields...}}], a list holding exactly one
            // item.
            List<Map<String,Object>> data = new ArrayList<>();
            Map<String,Object> item = new HashMap<>();
            item.put(typeKey,"verify_code");
            item.put(bizDataKey,resendDTO);
            data.add(item);

            Bundle bundle = new Bundle();
            bundle.putString(dataKey, JSON.toJSONString(data));
            HashMap<String, Object> args = new HashMap<>();
            // The DTO is serialized a second time on its own, without the list wrapper, so the
            // monitoring event records only the business data.
            args.put(dataKey,JSONObject.toJSONString(resendDTO));
            // The event is recorded before the navigation call, so it is logged whether or not the
            // page then opens.
            RelationRouter.trackEvent(RouterEvents.relationWaitingEvent,args);
            Router.from(context)
                    .withExtras(bundle)
                    .toUri("guoguo://go/cubex_custom?sceneName=chimera_231475&fragment=waiting_confirm");
        }

        @Override
        public void gotoRelationPhoneInputPage(Context context, PhoneInputDTO inputDTO,boolean isMyPhone) {
            // Builds the same one-item list shape as the waiting page, but with the type
            // "phone_input".
            List<Map<String,Object>> data = new ArrayList<>();
            Map<String,Object> item = new HashMap<>();
            item.put(typeKey,"phone_input");
            item.put(bizDataKey,inputDTO);
            data.add(item);

            Bundle bundle = new Bundle();
            bundle.putString(dataKey, JSON.toJSONString(data));
            HashMap<String, Object> args = new HashMap<>();
            args.put(dataKey,JSONObject.toJSONString(inputDTO));
            RelationRouter.trackEvent(RouterEvents.relationAddEvent,args);
            Router.from(context)
                    .withExtras(bundle)
                    .toUri("guoguo://go/cubex_custom?sceneName=pegasus_2429170&fragment=phone_input&pageTitle="+(isMyPhone?"我的手机号":"添加亲友"));
        }

        @Override
        public void gotoPermissionSettingPage(Context context, RelationPermissionDTO relationPermissionDTO) {
            // Builds the same one-item list with the type "permission_setting"; the scene and
            // fragment in the URI below differ from the other two routes.
            List<Map<String,Object>> data = new ArrayList<>();
            Map<String,Object> item = new HashMap<>();
            item.put(typeKey,"permission_setting");
            item.put(bizDataKey,relationPermissionDTO);
            data.add(item);

            Bundle bundle = new Bundle();
            bundle.putString(dataKey, JSON.toJSONString(data));

            HashMap<String, Object> args = new HashMap<>();
            args.put(dataKey,JSONObject.toJSONString(relationPermissionDTO));
            RelationRouter.trackEvent(RouterEvents.relationSettingEvent,args);

            Router.from(context)
                    .withExtras(bundle)
                    .toUri("guoguo://go/cubex_custom?sceneName=chimera_231517&fragment=relation_permission");
        }
    }

    public static class RouterEvents{
         /*
         等待确认事件
         */
        public static final String relationWaitingEvent = "relation_waiting";

        /*
        设置权限事件
         */
        public static final String relationSettingEvent = "relation_setting";

        /**
         * 添加手机号事件
         */
        public static final String relationAddEvent = "relation_add";

        public static final String relationInputNextEvent = "relation_input_next";

        /**
         * 添加手机号页面展现事件
         */
        public static final String relationInputDisplayEvent = "relation_input_display";

        /**
         * 错误日志
         */
        public static final String relationErrorEvent = "relation_error";

        /**
         * 手机号列表页面展现事件
         */
        public static final String phoneManagerResumeEvent = "phone_manager_resume";

        /**
         * 手机号列表页面数据处理事件
         */
        public static final String phoneManagerDataHandlerEvent = "phone_manager_data_handler";


        /**
         * 添加手机号事件
         */
        public static final String phoneManagerPhoneAddEvent = "phone_manager_phone_add";

        /**
         * 编辑(修改手机/解绑)手机号事件
         */
        public static final String phoneManagerPhoneModifyEvent = "phone_manager_phone_modify";

    }



    /**
     * Created when the class loads and never replaced, since nothing assigns this field again.
     */
    private static IRelationRouter defaultRouter = new DefaultRelationRouter();

    /**
     * The single point through which every static route reaches the router instance.
     */
    private static IRelationRouter getDefaultRouter(){
        return defaultRouter;
    }
    /*
     等待确认页面
     fragment：waiting_confirm
     */
    public static void gotoWaitingConfirmPage(Context context, RelationResendDTO resendDTO){
        getDefaultRouter().gotoWaitingConfirmPage(context,resendDTO);
    }
    /*
     手机号输入页面
     fragment:phone_input
     */
    public static void gotoRelationPhoneInputPage(Context context,PhoneInputDTO inputDTO, boolean isSelf){
        // The isSelf argument is passed through as isMyPhone, which picks the page title.
        getDefaultRouter().gotoRelationPhoneInputPage(context,inputDTO,isSelf);
    }
    /*
     设置权限
     fragment：relation_permission
     */
    public static void gotoPermissionSettingPage(Context context,RelationPermissionDTO permissionDTO){
        getDefaultRouter().gotoPermissionSettingPage(context,permissionDTO);
    }

    /**
     * A null args is replaced with an empty map, so the event is still recorded with no arguments.
     * Every event goes to MonitorManager under the fixed "CN_CubeX_Relation" label, and eventName
     * tells them apart.
     */
    public static void trackEvent(String eventName, HashMap<String,Object> args){
        if(args == null){
            args = new  HashMap<>();
        }
        MonitorManager.getInstance().recordNormalEvent("CN_CubeX_Relation", eventName, args);
    }
}
