/*
 * Wires a dx manager's engine with the app's custom functions, expressions, a font-weight parser
 * and event handlers, and adds extra homepage wiring when the module name is "homepage".
 * CubexDxManager.getInstance calls registerEventHandlers once, right after building its single
 * instance. initHomepage offers the same path for any other CNDxManager, with the name fixed to
 * "homepage". Every step goes through manager.getEngine(), and calling the method again on the
 * same manager repeats every call with fresh objects.
 */
package com.milavan.wireless.cubex;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.cubex.component.CubeXDxRegister;
import com.milavan.wireless.cubex.utils.DXCloseStationannouncementEventHandler;
import com.milavan.wireless.cubex.utils.DXGgDarkSwitchEventEventHandler;
import com.milavan.wireless.cubex.utils.DXGgOnChangeEventEventHandler;
import com.milavan.wireless.cubex.utils.CheckUpdateFunction;
import com.milavan.wireless.cubex.utils.ContentHeightFunction;
import com.milavan.wireless.cubex.utils.ShowOnceCheckFunction;
import com.milavan.wireless.cubex.utils.StripSuffixFunction;
import com.milavan.wireless.cubex.utils.SplitStringFunction;
import com.milavan.wireless.cubex.utils.VersionCheckFunction;
import com.milavan.wireless.cubex.utils.VisibilityFunction;
import com.milavan.wireless.cubex.utils.SwitchFlagFunction;
import com.milavan.wireless.cubex.utils.IsHomePageFunction;
import com.milavan.wireless.cubex.utils.StationExpoReportEvent;
import com.milavan.wireless.cubex.utils.StationHelpEventHandler;
import com.milavan.wireless.cubex.utils.CloseActivityEventHandler;
import com.milavan.wireless.cubex.utils.AdBannerEventHandler;
import com.milavan.wireless.cubex.utils.MessageSettingsEventHandler;
import com.milavan.wireless.cubex.utils.ClearCacheEventHandler;
import com.milavan.wireless.cubex.utils.CubeXJSEventHandler;
import com.milavan.wireless.cubex.utils.LogoutEventHandler;
import com.milavan.wireless.cubex.utils.DxPopMenuEventHandler;
import com.milavan.wireless.cubex.utils.UpdateEventHandler;
import com.milavan.wireless.cubex.utils.GgOnTapEventHandler;
import com.milavan.wireless.cubex.utils.GgPickCouponEventHandler;
import com.milavan.wireless.cubex.utils.GgPopEventHandler;
import com.milavan.wireless.cubex.utils.GgDelegateEventHandler;
import com.milavan.wireless.cubex.utils.SelectedCpcClickEventHandler;
import com.milavan.wireless.cubex.utils.SelectedCpcExpoEventHandler;
import com.milavan.wireless.cubex.utils.StationDingOpenEventHandler;
import com.milavan.wireless.cubex.utils.TrackingEventHandler;
import com.milavan.wireless.cubex.utils.FloatResultEventHandler;
import com.milavan.wireless.cubex.utils.FeedbackEventHandler;
import com.milavan.wireless.cubex.utils.VipEventHandler;
import com.milavan.wireless.cubex.utils.SwitchChangeEventHandler;
import com.milavan.wireless.cubex.utils.UserTalkReportEventHandler;
import com.milavan.wireless.cubex.utils.DesignTokenExpression;
import com.milavan.wireless.cubex.utils.FirstArgExpression;
import com.milavan.wireless.cubex.utils.FalseExpression;
import com.milavan.wireless.cubex.utils.HomeVersionExpression;
import com.milavan.wireless.cubex.utils.MessageSettingExpression;
import com.milavan.wireless.cubex.utils.FindArrayByKeyExpression;
import com.milavan.wireless.cubex.utils.EditionNameFunction;
import com.milavan.wireless.cubex.utils.AppVersionNameFunction;
import com.milavan.wireless.cubex.utils.CacheSizeFunction;
import com.milavan.wireless.cubex.utils.IsAndroidPlatformFunction;
import com.milavan.wireless.cubex.utils.AuthorizationStatusFunction;
import com.milavan.wireless.cubex.utils.NotificationEnabledFunction;
import com.milavan.wireless.cubex.utils.PickupBadgeCountFunction;
import com.milavan.wireless.cubex.utils.DplInfoFunction;
import com.milavan.wireless.cubex.utils.ElderModeFunction;
import com.milavan.wireless.widget.dx.FontWeightParser;

/**
 * Holds only static methods and the patch hook; it keeps no state of its own, so each run depends
 * only on the manager and name passed in.
 */
public class CubexInitializer {
    public static transient volatile IpChange $ipChange;

    /**
     * 注册事件和表达式
     */
    public static void registerEventHandlers(CNDxManager manager, String moduleName) {
        // When a patch object sits in $ipChange, the whole registration is handed to it and none
        // of the calls below run.
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("491b24a6", new Object[]{manager, moduleName});
            return;
        }
        // Each call passes the engine's a method a literal long key together with a newly created
        // object. The keys are not computed from the class names, so renaming a class leaves its
        // key unchanged, while editing a key changes what the engine receives for that object.
        manager.getEngine().a(4316382259606987989L, new SwitchFlagFunction());
        manager.getEngine().a(-2088767152583757780L, new EditionNameFunction());
        manager.getEngine().a(-2967818624125620476L, new AppVersionNameFunction());
        manager.getEngine().a(4641841835552510626L, new VersionCheckFunction());
        manager.getEngine().a(8447860134213707725L, new CheckUpdateFunction());
        manager.getEngine().a(-229902720084163066L, new IsHomePageFunction());
        manager.getEngine().a(-4242617723038128990L, new ShowOnceCheckFunction());
        manager.getEngine().a(6554679274429806483L, new StripSuffixFunction());
        manager.getEngine().a(-732471894183524247L, new MessageSettingExpression());
        manager.getEngine().a(-7881153068132769799L, new DesignTokenExpression());
        // FontWeightParser comes from the widget package rather than cubex.utils, but it is passed
        // in the same way as the functions around it.
        manager.getEngine().a(-405282086822395428L, new FontWeightParser());
        manager.getEngine().a(7628962171618494762L, new FirstArgExpression());
        manager.getEngine().a(586754828723420873L, new FalseExpression());
        manager.getEngine().a(-3837524272819183924L, new CacheSizeFunction());
        manager.getEngine().a(6427102637537483541L, new ElderModeFunction());
        manager.getEngine().a(-5025031409343783912L, new DplInfoFunction());
        manager.getEngine().a(6593452270015180619L, new PickupBadgeCountFunction());
        manager.getEngine().a(548819923348069953L, new AuthorizationStatusFunction());
        manager.getEngine().a(-1765945727593023071L, new VisibilityFunction());
        manager.getEngine().a(1542645863532266675L, new ContentHeightFunction());
        manager.getEngine().a(2924806945663679737L, new HomeVersionExpression());
        // From here the objects are event handler classes rather than functions or expressions,
        // yet they use the same call form and the same kind of literal key.
        manager.getEngine().a(2065824620013557001L, new LogoutEventHandler());
        manager.getEngine().a(-297377452236023318L, new MessageSettingsEventHandler());
        manager.getEngine().a(4622096618675690936L, new UpdateEventHandler());
        manager.getEngine().a(3234072829692633045L, new GgPickCouponEventHandler());
        manager.getEngine().a(-3102990187507069483L, new StationDingOpenEventHandler());
        manager.getEngine().a(-8934176061737487723L, new ClearCacheEventHandler());
        manager.getEngine().a(2264441440012105511L, new AdBannerEventHandler());
        manager.getEngine().a(6605440871583962706L, new CubeXJSEventHandler());
        manager.getEngine().a(2894984080257487586L, new DXGgOnChangeEventEventHandler());
        manager.getEngine().a(7313315817706957008L, new FeedbackEventHandler());
        manager.getEngine().a(238838838311075005L, new SwitchChangeEventHandler());
        manager.getEngine().a(-6537950571388387933L, new FloatResultEventHandler());
        manager.getEngine().a(9274231894491525L, new CloseActivityEventHandler());
        manager.getEngine().a(17748378016578L, new GgPopEventHandler());
        manager.getEngine().a(-1545165609276274007L, new StationHelpEventHandler());
        manager.getEngine().a(-1515631604639260715L, new DXGgDarkSwitchEventEventHandler());
        manager.getEngine().a(2554408441833019392L, new GgDelegateEventHandler());
        manager.getEngine().a( 4878106719499717431L, new GgOnTapEventHandler());
        manager.getEngine().a( -6978262094117317365L, new TrackingEventHandler());
        manager.getEngine().a( 1137988486357146866L, new DxPopMenuEventHandler());
        manager.getEngine().a(-3686303176656252389L, new DXCloseStationannouncementEventHandler());

        // After the blank line, more event handlers are mixed with functions and expressions, so
        // the class suffix, not the position in this list, tells which kind each object is.
        manager.getEngine().a(1478015423197658755L, new StationExpoReportEvent());
        manager.getEngine().a(-4204478809834821706L, new UserTalkReportEventHandler());
        manager.getEngine().a(-2104004737225487355L, new SelectedCpcClickEventHandler());
        manager.getEngine().a(2511326717556557242L, new SelectedCpcExpoEventHandler());
        manager.getEngine().a(-4653320717150842615L, new VipEventHandler());
        manager.getEngine().a(6181266607177355120L, new NotificationEnabledFunction());
        manager.getEngine().a(-5440253449036769505L, new IsAndroidPlatformFunction());
        manager.getEngine().a(-4742164610482641349L, new FindArrayByKeyExpression());
        manager.getEngine().a(-8149217716147270115L, new SplitStringFunction());
        // Only the exact string "homepage" gets this extra step; TextUtils.equals accepts null, so
        // a null moduleName simply skips it.
        if (TextUtils.equals("homepage", moduleName)){
            // The manager is recorded under the HOMEPAGE type before the CubeXDxRegister step.
            // This happens on every homepage run, whether it comes from CubexDxManager.getInstance
            // or from initHomepage.
            DxInstanceManager.getInstance().register(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE, manager);
            // The register object is local and is not kept after this method returns; the manager
            // is set on it before registerDxHandlers runs.
            CubeXDxRegister dxRegister = new CubeXDxRegister();
            dxRegister.setDxManager(manager);
            dxRegister.registerDxHandlers();
        }

    }

    /**
     * Entry point for a manager built outside CubexDxManager.getInstance. It runs the full
     * registration with the module name fixed to "homepage", so the homepage-only block at the end
     * always runs unless a patch object intercepts the call.
     */
    public static void initHomepage(CNDxManager manager) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("1e23191a", new Object[]{manager});
            return;
        }
        registerEventHandlers(manager, "homepage");
    }
}
