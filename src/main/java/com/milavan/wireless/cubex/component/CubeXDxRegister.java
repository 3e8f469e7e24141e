/*
 * Wires DinamicX event names to listener objects obtained through ComponentAction lookups, and
 * stores them in a CNDxManager. The constructor collects a deduplicated set of class names from
 * AnimTypeMaps. registerDxHandlers then resolves the target manager, which is the one given to
 * setDxManager or else the "homepage" instance. Based on the "dxRegisterNew" config value, it
 * either loads each named class by reflection and registers the event list that class reports, or
 * runs a fixed hand-written table of component, action and event names. Each registration builds a
 * ComponentAction from a component name and an action name, runs doAction, casts the returned
 * keyless data item to DXEventListener and calls addEventHandler with the event name. Every method
 * except the constructor and registerClass first reads the static $ipChange field and forwards the
 * call to ipc$dispatch when it is set, so setDxManager must run before registerDxHandlers for its
 * manager to receive the handlers.
 */
package com.milavan.wireless.cubex.component;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.cubex.CubexDxManager;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigHelper;
import com.milavan.wireless.dx.AnimParameter;
import com.milavan.wireless.dx.IComponentDxManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * CubeX DinamicX事件注册器
 * 负责注册所有DX表达式事件处理器
 */
public class CubeXDxRegister {
    /**
     * Static, volatile hook read at the start of each guarded method. While it is null, every such
     * method runs its own body. Once it holds an IpChange, the method passes a method key, the
     * receiver and its arguments to ipc$dispatch and returns without running any of its local
     * logic.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Log tag used by the constructor and by registerClass. Its text differs from the class name,
     * so filtering the log by the class name will not show these lines.
     */
    private static final String TAG = "CubeXDxManager-register";
    /**
     * Target of every addEventHandler call. It stays null until setDxManager runs or
     * registerDxHandlers fills it. registerClass and every legacy register method dereference it
     * without a check, so they rely on registerDxHandlers having assigned it first.
     */
    private CNDxManager dxManager;

    /**
     * Fully qualified class names used by the config-enabled path. Because this is a HashSet, a
     * name that AnimTypeMaps lists twice is registered once. Classes are visited in hash order,
     * not in the source list's order, so if two classes report the same event name, the list order
     * does not decide which one reaches addEventHandler last.
     */
    private Set<String> classNames = new HashSet<>();

    public CubeXDxRegister() {
        // AnimTypeMaps is created only to read its names. The set is filled only here, so the
        // class list is fixed for the lifetime of this object and later changes to AnimTypeMaps
        // output are not seen.
        classNames.addAll(new AnimTypeMaps().getClassNames());
        // Logs the count after deduplication. For example, a source list of five names in which
        // one name appears twice logs size=4.
        Log.d(TAG, "size=" + classNames.size());
        for (String clz : classNames) {
            Log.d(TAG, "clz=" + clz);
        }
    }

    /**
     * Stores the manager that the next registerDxHandlers call writes into. Calling this after
     * registration does not move handlers that were already added to the earlier manager.
     */
    public void setDxManager(final CNDxManager dxManager) {
        IpChange ipChange2 = $ipChange;
        // The instanceof test only fails for null, because the local is already typed IpChange.
        // Any non-null hook therefore forwards the call instead of assigning the field.
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            this.dxManager = dxManager;
            return;
        }
        // Forwarded path. The dispatcher receives only the key string and the array {this,
        // dxManager}, and the field assignment above does not happen here.
        ipChange2.ipc$dispatch("b26188b9", new Object[]{this, dxManager});
    }

    /**
     * 注册所有DX事件处理器
     * 这个方法会注册首页的所有DX表达式事件
     * 包括：
     * - 首页快递组件相关事件 (HomePageComponent)
     * - 取件码组件相关事件 (PickUpComponent)
     * - 关系绑定组件相关事件
     */
    public void registerDxHandlers() {
        // Entry point for registration. Each call registers again from scratch, so calling it
        // twice repeats every addEventHandler call with the same event names.
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // Falls back only when no manager was supplied. A manager from setDxManager is kept,
            // and the fallback is stored in the field, so a second call reuses the same instance.
            if (dxManager == null) {
                dxManager = CubexDxManager.getInstance("homepage");
            }
            // Reads key "dxRegisterNew" from the "replace_takeover" namespace and passes "true" as
            // the default argument. The value is read on every call, so a changed config takes
            // effect the next time registerDxHandlers runs.
            String dxRegisterNewSwitch = OrangeConfigHelper.getInstance().getConfig(
                "replace_takeover",
                "dxRegisterNew",
                "true"
            );

            // Only a value equal to "true" takes the reflective path. For example, "false", "0" or
            // any other string falls through to the legacy table. The two paths exclude each
            // other, so one call never registers both sets.
            if (StringUtil.equals(dxRegisterNewSwitch, "true")) {
                registerFromClassNames();
            } else {
                // The legacy table makes up to 49 registrations from hard-coded names and ignores
                // classNames entirely. A registration is skipped wherever build returns null.
                registerLegacyHandlers();
            }
            return;
        }
        // Forwarded path. Neither the manager fallback nor the config read happens here.
        ipChange2.ipc$dispatch("c462a44a", new Object[]{this});
    }

    /**
     * 使用新的 classNames 列表方式注册 DX 组件
     * 每个组件提供自己的 AnimParameter 列表
     */
    private void registerFromClassNames() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // Classes are processed independently. In a release build, a failure inside
            // registerClass is swallowed and the loop moves on to the next name. In a debug build,
            // the RuntimeException it throws escapes this loop and leaves the remaining classes
            // unregistered. An empty set registers nothing.
            for (String className : classNames) {
                registerClass(className);
            }
            return;
        }
        ipChange2.ipc$dispatch("c470bbcb", new Object[]{this});
    }

    /**
     * 注册单个DX组件类
     */
   private void registerClass(final String clz)  {
        // Has no $ipChange guard and is reached only from registerFromClassNames. The whole body,
        // every loop iteration included, sits in one try block. The first failure abandons the
        // rest of this class's action list, while handlers already added for earlier parameters
        // stay registered.
        try {
            Log.d(TAG,"register start :"+clz);
            // Class.forName throws ClassNotFoundException when the name is not on the classpath,
            // and the catch below handles it.
            Class tmp = Class.forName(clz);
            // newInstance needs an accessible no-argument constructor. A loaded class that does
            // not implement IComponentDxManager fails the cast with ClassCastException, which is
            // also caught below.
            IComponentDxManager componentDxManager = (IComponentDxManager) tmp.newInstance();
            // A null list makes the for loop throw NullPointerException into the catch. An empty
            // list registers nothing for this class, and only the start line is logged.
            List<AnimParameter> list = componentDxManager.getActionList();
            for (AnimParameter parameter : list) {
                // Each AnimParameter supplies three strings. componentName and actionName select
                // the ComponentAction, and eventName is the key the listener is stored under. For
                // example, a parameter with component HomePageComponent, action getDXJSAction and
                // event ggJsEvent reproduces one legacy entry.
                ComponentAction componentAction = ComponentAction.Companion.obtainBuilder(parameter.componentName)
                        .setActionName(parameter.actionName)
                        .build();

                // A null build result skips this parameter without error. The log line below still
                // prints the parameter, so a logged parameter does not prove that its handler was
                // added.
                if (componentAction != null) {
                    // The listener comes back as the keyless data item of doAction's result. The
                    // cast throws ClassCastException if that item has another type, and a null
                    // item passes the cast unchanged and is handed to addEventHandler as null.
                    CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                    dxManager.addEventHandler(parameter.eventName, dxEventHandler);
                }
                Log.d(TAG,"   "+parameter);
            }
        } catch (Exception e) {
            // Catches Exception only. An Error raised while loading or initialising the class,
            // such as NoClassDefFoundError or ExceptionInInitializerError, is not caught here. In
            // a release build, nothing is thrown, and the caller cannot tell that this class
            // failed.
            e.printStackTrace();
            //本地开发期戳醒开发者
            if (AppUtils.isDebug()) {
                // The new exception carries neither the cause nor the class name. The original
                // error and the failing class can be seen only through printStackTrace above and
                // the "register start" log line.
                throw new RuntimeException("请确认注册");
            }
        }
    }

    /**
     * 原有的注册方式
     */
    private void registerLegacyHandlers() {
        IpChange ipChange2 = $ipChange;
        // The groups run in the order written. Unlike registerClass, none of them catches
        // exceptions, so an exception from any doAction call or cast stops the remaining groups
        // and propagates out of registerDxHandlers.
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // 注册首页组件事件
            registerHomePageHandlers();
            // 注册关系绑定事件
            registerRelationHandlers();
            // 注册用户保活相关事件
            registerUserKeepHandlers();
            // 注册运营运维频道相关事件
            registerOperationChannelHandlers();
            // 注册新的运营运维频道相关事件
            registerNewOperationChannelHandlers();
            // 注册Feeds运营运维相关事件
            registerFeedsHandlers();
            return;
        }
        // Forwarded path. When this runs, none of the six groups is reached through this method.
        ipChange2.ipc$dispatch("c47ed34c", new Object[]{this});
    }


    /**
     * 注册首页组件事件处理器
     */
    private void registerHomePageHandlers() {
        // Despite its name, this registers 22 entries from three components: 14 from
        // HomePageComponent, seven from PickUpComponent and one from WidgetComponent.
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // One variable is reused for every lookup. Each block assigns it before its null
            // check, so a null from one build never affects the next block.
            ComponentAction componentAction;

            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXGGOpenUrlEvent")
                    .build();
            // Every block repeats this pattern: build, skip on null, cast doAction's keyless data
            // item to DXEventListener, then store it under the event name. Action names and event
            // names are unrelated strings, as here where getDXGGOpenUrlEvent is stored under
            // ggOpenUrl, so renaming one side does not rename the other.
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggOpenUrl", dxEventHandler);
            }

            // 注册DXGGScrollTapEvent
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXScrollOpenUrlEvent")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggScrollTap", dxEventHandler);
            }

            // 注册DXGGLongTapEvent
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXLongTapEvent")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggLongTap", dxEventHandler);
            }

            // 注册DXGGAppearEvent
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXAppearEvent")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggAppear", dxEventHandler);
            }

            // 注册DXGGSchoolOpenUrlAction
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXSchoolOpenUrlAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggSchoolOpenUrl", dxEventHandler);
            }

            // 注册DXGGToDoClickAction
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXToDoClickAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggToDoClick", dxEventHandler);
            }

            // 注册DXGGCallPhoneAction
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXCallPhoneAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggCallPhone", dxEventHandler);
            }

            // 注册DXStationOrderOpenAction
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXStationOrderOpenAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                // The stored key is this literal exactly as spelled. It is not derived from the
                // action name above, whose spelling differs, so the two must be edited separately.
                dxManager.addEventHandler("ggStationOraderOpen", dxEventHandler);
            }

            // 注册DXStationOrderItemOpenAction
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXStationOrderItemOpenAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggStationOraderItemOpen", dxEventHandler);
            }

            // 注册DXJSAction
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXJSAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggJsEvent", dxEventHandler);
            }

            // 注册DXElderOpenEvent
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXElderOpenEvent")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggOpenElderMode", dxEventHandler);
            }

            // 注册DXGGVerifyConfirmAction - 取件码相关功能
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXGetPickUpCodeAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                // PickUpComponent entries begin at this point. The component changes, but the
                // listener is still stored in the same dxManager under a gg-prefixed key.
                dxManager.addEventHandler("ggVerifyConfirm", dxEventHandler);
            }

            // 注册DXGGFinishOpenDoorAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXGgFinishOpenDoorAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggFinishOpenDoor", dxEventHandler);
            }

            // 注册DXGGBindPhoneAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXGetPickUpCodeBindPhoneAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggBindPhone", dxEventHandler);
            }

            // 注册DXGGReGetPickUpCodeAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXGetPickUpCodeReGetAuthAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggReGetPickUpCode", dxEventHandler);
            }

            // 注册DXGGOpenIMAction
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("DXOpenIMAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                // This block returns to HomePageComponent between PickUp entries. Its action
                // DXOpenIMAction is stored under ggElderIMOpen, a key that shares no wording with
                // the action.
                dxManager.addEventHandler("ggElderIMOpen", dxEventHandler);
            }

            // 注册DXRelationBindRelationShareAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXGgBindRelationShareAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggBindRelationShare", dxEventHandler);
            }

            // 注册DXRelationRelationCommitAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXGgBindRelationCommitAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggBindRelationCommit", dxEventHandler);
            }

            // 注册DXRelationRelationCheckBoxChangeAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXGgBindRelationCheckBoxChangeAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggBindRelationCheckBoxChange", dxEventHandler);
            }

            // 注册DXGgTopViewBannerOpenUrlAction
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXGgTopViewBannerOpenUrlAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggTopViewBannerOpenUrl", dxEventHandler);
            }

            // 注册DXJumpUrlNewEvent
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXJumpUrlNewEvent")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggJumpUrlNew", dxEventHandler);
            }

            // 注册桌面卡片添加到窗口Action
            componentAction = ComponentAction.Companion.obtainBuilder("WidgetComponent")
                    .setActionName("getAddWidgetAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                // The only WidgetComponent entry. Its listener goes to the same dxManager as the
                // homepage entries, so its key must not collide with theirs.
                dxManager.addEventHandler("ggWidgetAddToWindow", dxEventHandler);
            }
            return;
        }
        // Forwarded path. All 22 local lookups are skipped.
        ipChange2.ipc$dispatch("c48ceacd", new Object[]{this});
    }

    /**
     * 注册关系绑定组件事件处理器
     */
    private void registerRelationHandlers() {
        // Groups four sub-registrations with 19 entries in total. Each sub-method has its own
        // $ipChange check, so one sub-method can be forwarded on its own even while this method
        // runs locally.
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // Order matters only when keys collide. The four groups use distinct gg-prefixed keys,
            // so reordering these calls changes only the order of the addEventHandler calls.
            registerRelationPhoneHandlers();
            registerPhoneVerifyHandlers();
            registerCancelAlertHandler();
            registerRelationPermissionHandlers();
            return;
        }
        ipChange2.ipc$dispatch("c49b024e", new Object[]{this});
    }


    /**
     * Registers eight PickUpComponent phone entries. For example, the first block stores
     * DXRelationMyPhoneAddAction under ggRelationMyPhoneAdd, and the rest follow the same pattern.
     */
    private void registerRelationPhoneHandlers() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationMyPhoneAddAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggRelationMyPhoneAdd", dxEventHandler);
            }

            // 注册DXRelationModifyMyPhoneAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationModifyMyPhoneAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggRelationModifyMyPhone", dxEventHandler);
            }

            // 注册DXRelationModifyMyPhoneActionIsolate
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationModifyMyPhoneActionIsolate")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                // The Isolate variant is a separate action with its own key. It is registered in
                // addition to ggRelationModifyMyPhone and does not replace it.
                dxManager.addEventHandler("ggRelationModifyMyPhoneIsolate", dxEventHandler);
            }

            // 注册DXRelationTaoPhoneModifyAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationTaoPhoneModifyAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggRelationTaoPhoneModify", dxEventHandler);
            }

            // 注册DXRelationOtherPhoneModifyAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationOtherPhoneModifyAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggRelationOtherPhoneModify", dxEventHandler);
            }

            // 注册DXRelationBindPhoneExpandAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationBindPhoneExpandAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggRelationBindPhoneExpand", dxEventHandler);
            }

            // 注册DXRelationBindPhoneUnbindAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationBindPhoneUnbindAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggRelationBindPhoneUnbind", dxEventHandler);
            }

            // 注册DXRelationPhoneManagerPackageAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationPhoneManagerPackageAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggRelationPhoneManagerPackage", dxEventHandler);
            }
            return;
        }
        // Forwarded path. All eight phone lookups are skipped.
        ipChange2.ipc$dispatch("c4a919cf", new Object[]{this});
    }

    /**
     * Registers four PickUpComponent entries for phone input. The first three keys use the ggPhone
     * prefix, and the last uses ggRelationPhone.
     */
    private void registerPhoneVerifyHandlers() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationPhoneVerifyAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggPhoneNumberVerify", dxEventHandler);
            }

            // 注册DXRelationPhoneClearAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationPhoneClearAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggPhoneNumberClear", dxEventHandler);
            }

            // 注册DXRelationPhoneContactAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationPhoneContactAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                // The stored key is this literal as spelled. It does not match the word used in
                // the action name, so it must be changed here on its own.
                dxManager.addEventHandler("ggPhoneContcat", dxEventHandler);
            }

            // 注册DXRelationPhoneInputProtocolCheckAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationPhoneInputProtocolCheckAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggRelationPhoneInputProtocolCheck", dxEventHandler);
            }
            return;
        }
        // Forwarded path. All four phone input lookups are skipped.
        ipChange2.ipc$dispatch("c4b73150", new Object[]{this});
    }

    /**
     * Registers a single entry, DXRelationCancelAlertAction, stored under ggRelationCancelAlert.
     */
    private void registerCancelAlertHandler() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationCancelAlertAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggRelationCancelAlert", dxEventHandler);
            }
            return;
        }
        // Forwarded path. The single lookup is skipped.
        ipChange2.ipc$dispatch("c4c548d1", new Object[]{this});
    }

    /**
     * Registers six PickUpComponent permission entries, the last group run by
     * registerRelationHandlers.
     */
    private void registerRelationPermissionHandlers() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // 注册DXRelationPermissionRemarkAction
            ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationPermissionRemarkAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggRelationPermissionRemark", dxEventHandler);
            }

            // 注册DXRelationPermissionClickAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationPermissionClickAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggRelationPermissionClick", dxEventHandler);
            }

            // 注册DXRelationPermissionDetailSwitchAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationPermissionDetailSwitchAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                // The key ggRelationPkgDetailSwitch does not follow the Permission wording of its
                // action. addEventHandler receives only this key string, never the action name.
                dxManager.addEventHandler("ggRelationPkgDetailSwitch", dxEventHandler);
            }

            // 注册DXRelationPermissionSaveAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationPermissionSaveAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggRelationPermissionSave", dxEventHandler);
            }

            // 注册DXRelationPermissionRemarkInputAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationPermissionRemarkInputAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggRelationPermissionRemarkInput", dxEventHandler);
            }

            // 注册DXRelationPermissionUnbindAction
            componentAction = ComponentAction.Companion.obtainBuilder("PickUpComponent")
                    .setActionName("DXRelationPermissionUnbindAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggRelationPermissionUnbind", dxEventHandler);
            }
            return;
        }
        // Forwarded path. All six permission lookups are skipped.
        ipChange2.ipc$dispatch("c4d36052", new Object[]{this});
    }

    /**
     * Registers two HomePageComponent entries for the user-keep feature. Both keys start with
     * ggUserKeep.
     */
    private void registerUserKeepHandlers() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // 注册DXGgUserKeepMethodAction
            ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("DXGgUserKeepMethodAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggUserKeepMethod", dxEventHandler);
            }

            // 注册DXGgUserKeepExposureAction
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("DXGgUserKeepExposureAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggUserKeepExposure", dxEventHandler);
            }
            return;
        }
        ipChange2.ipc$dispatch("c4e177d3", new Object[]{this});
    }

    /**
     * 注册运营运维频道相关事件处理器
     */
    private void registerOperationChannelHandlers() {
        // Registers two HomePageComponent entries for the operation channel.
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // 注册DXGgOperationChannelOpenUrlAction
            ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("DXGgOperationChannelOpenUrlAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggOperationChannelOpenUrl", dxEventHandler);
            }

            // 注册DXGgMemberBindKuaishouAction
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("DXGgMemberBindKuaishouAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                // This key has a counterpart with a New prefix in the next group. The two are
                // separate keys, so both listeners are added.
                dxManager.addEventHandler("ggMemberBindKuaishou", dxEventHandler);
            }
            return;
        }
        ipChange2.ipc$dispatch("c4ef8f54", new Object[]{this});
    }

    /**
     * 注册新的运营运维频道相关事件处理器
     */
    private void registerNewOperationChannelHandlers() {
        // Mirrors the previous group with separate action names and New-prefixed keys, so
        // registering both groups adds four distinct listeners.
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // 注册DXGgNewOperationChannelOpenUrlAction
            ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("DXGgNewOperationChannelOpenUrlAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggNewOperationChannelOpenUrl", dxEventHandler);
            }

            // 注册DXGgNewMemberBindKuaishouAction
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("DXGgNewMemberBindKuaishouAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggNewMemberBindKuaishou", dxEventHandler);
            }
            return;
        }
        ipChange2.ipc$dispatch("c4fda6d5", new Object[]{this});
    }

    /**
     * 注册Feeds运营运维相关事件
     */
    private void registerFeedsHandlers() {
        // Last legacy group: two HomePageComponent feed entries. Because every group runs without
        // a try block, these are added only if all earlier groups finished without throwing.
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            // 注册DXGgFeedsSimilarItemClickAction - 相似项点击事件
            ComponentAction componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXGgFeedsSimilarItemClickAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggFeedsSimilarItemClick", dxEventHandler);
            }

            // 注册DXGgFeedsSearchWordItemClickEventAction - 查询入口词点击事件
            componentAction = ComponentAction.Companion.obtainBuilder("HomePageComponent")
                    .setActionName("getDXGgFeedsSearchWordItemClickEventAction")
                    .build();
            if (componentAction != null) {
                CNDxManager.DXEventListener dxEventHandler = (CNDxManager.DXEventListener) componentAction.doAction().getDataItemWithNoKey();
                dxManager.addEventHandler("ggFeedsSearchWordItemClick", dxEventHandler);
            }
            return;
        }
        // Forwarded path. Both feed lookups are skipped, and the method returns without touching
        // dxManager.
        ipChange2.ipc$dispatch("c50bbe56", new Object[]{this});
    }
}
