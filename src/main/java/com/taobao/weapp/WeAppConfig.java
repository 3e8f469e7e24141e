/*
 * Holds process-wide static settings for the WeApp engine: feature switches, the current
 * Application, and API names with versions for page views, page-cache config and component-library
 * updates. init sets the default switches and marks the config as initialized. Setters for
 * switches that init also sets must run after init to stick, because init forces page cache off.
 * The register methods pass custom component, action, event and expression classes to their
 * managers, and pass resource IDs and a typeface to the WeAppResourceManager singleton.
 * clearAllCustom removes the class registrations.
 */
package com.taobao.weapp;

import android.app.Application;
import android.graphics.Typeface;

import com.taobao.weapp.action.WeAppActionExecutor;
import com.taobao.weapp.action.WeAppActionManager;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.component.WeAppComponentManager;
import com.taobao.weapp.event.WeAppEvent;
import com.taobao.weapp.event.WeAppEventManager;
import com.taobao.weapp.expression.WeAppExpression;
import com.taobao.weapp.expression.WeAppExpressionManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WeAppConfig {
  public static boolean objSizeCountingOpen = false; // 对象大小计数开关
  public static boolean timeTraceOpen = false; // 时间打点开关
  public static boolean isAndroidNative = false;
  public final static boolean isOptimalRefresh = true;
  public static int CLIENT_VERSION = 13; // 客户端版本
	public static String SDK_VERSION = "3.7"; // SDK 版本

  public static float BASE_WIDTH = 640;
  public static boolean isLargeLazyLoadOpen = false;
  public static float LAZY_HEIGHT_FACTOR = 1.0f;
  public static String componentQueryAPI; // 组件包查询接口
  public static String componentQueryAPIVersion;
	public static final String GET_PAGING_VIEW_API = "mtop.geb.paging.getPagingView";
	private static final String GET_PAGING_VIEW_API_VERSION = "1.0";

  // 是否打开协议脚本支持开关
  private static boolean sScriptSwitch = false;

  /**
   * Set by init, or filled lazily by getCurrentApplication.
   */
  private static Application sCurrentApplication;

  // 标记WeAppConifg是否已经初始化
  private static boolean sInit = false;

  // 用来标记懒加载是否打开
  private static boolean sLazyLoadOpen = false;

  // 用来标记页面缓存是否打开
  private static boolean sPageCacheOpen = false;

  // 用来标记组件库是否打开
  private static boolean sComponentLibOpen = false;

  // 用来标记无需再次请求的懒加载模式
  private static boolean sNotRequestLazyLoadOpen = false;
  // 页面缓存配置更新请求的API
  private static String sPageCacehConfigUpdateAPI;
  private static String sPageCacheConfigUpdateAPIVersion;

  // 页面获取请求的API
  private static String sPageViewAPI;
  private static String sPageViewAPIVersion;

  // 组件库更新请求的API
  private static String sComponentLibUpdateAPI;
  private static String sComponentLibUpdateAPIVersion;

  /**
   * Overwrites the lazy-load, page-cache, component-library and native switches on every call, so
   * a prior setPageCacheOpen(true) is lost if init runs afterwards. The script switch and the API
   * names are left untouched.
   */
  public static void init(Application app) {
    sCurrentApplication = app;
    sLazyLoadOpen = true;
    sPageCacheOpen = false;
    sComponentLibOpen = true;
    isAndroidNative = false;
    sInit = true;
  }

  /**
   * Reports whether init has run; nothing in this class clears the flag again.
   */
  public static boolean isInit() {
    return sInit;
  }

  /**
   * Falls back to the Application read reflectively from the framework when init has not supplied
   * one. A non-null result is cached, while a null result is looked up again on the next call.
   */
  public static Application getCurrentApplication() {
    if (sCurrentApplication == null) {
      sCurrentApplication = getSystemApp();
    }
    return sCurrentApplication;
  }

  public static boolean isLazyLoadOpen() {
    return sLazyLoadOpen;
  }

  public static boolean isPageCacheOpen() {
    return sPageCacheOpen;
  }

  public static boolean isComponentLibOpen() {
    return sComponentLibOpen;
  }

  /**
   * Starts false, and init leaves it unchanged.
   */
  public static boolean isNotRequestLazyLoadOpen() {
    return sNotRequestLazyLoadOpen;
  }

  /** 注册自定义组件 */
  public static boolean registerComponent(String type, Class<? extends WeAppComponent> clazz) {
      // Passes the manager's boolean through unchanged; the other three register methods below do
      // the same with their own managers.
      return WeAppComponentManager.register(type, clazz);
  }
  /** 注册自定义交互 */
  public static boolean registerAction(String actionType, Class<? extends WeAppActionExecutor> clazz) {
    return WeAppActionManager.register(actionType, clazz);
  }
  /** 注册自定义事件 */
  public static boolean registerEvent(String eventType, Class<? extends WeAppEvent> clazz){
    return WeAppEventManager.register(eventType, clazz);
  }
  /** 注册自定义支持表达式 */
  public static boolean registerExpression(String expression, Class<? extends WeAppExpression> clazz){
    return WeAppExpressionManager.register(expression,clazz);
  }

  private static Application getSystemApp() {
    Application currentApplication = null;
    try {
      // Reads the Application through framework internals: ActivityThread.currentActivityThread()
      // gives the running thread object, and its mInitialApplication field holds the Application.
      Class<?> activityThread = Class.forName("android.app.ActivityThread");
      Method currentActivityThread = activityThread
          .getDeclaredMethod("currentActivityThread");
      // 拿到原始的 mInitialApplication字段
      Field mInitialApplication = activityThread.getDeclaredField("mInitialApplication");
      mInitialApplication.setAccessible(true);
      // currentActivityThread is a static method, hence the null receiver.
      Object mInitialApplicationActivityThread = currentActivityThread.invoke(null);
      currentApplication = (Application) mInitialApplication.get(mInitialApplicationActivityThread);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return currentApplication;
  }

  /** 设置组件包更新api */
  public static void setComponentLibUpdateAPI(String componentLibUpdateAPI,
                                              String componentLibUpdateAPIVerison) {
    // The API name and version are stored as a pair, and both getters return null until this
    // setter has run.
    sComponentLibUpdateAPI = componentLibUpdateAPI;
    sComponentLibUpdateAPIVersion = componentLibUpdateAPIVerison;
  }

  /** 设置页面缓存配置更新api */
  public static void setPageCacheConfigUpdateAPI(String pageCacehConfigUpdateAPI,
                                                 String pageCacehConfigUpdateAPIVersion) {
    sPageCacehConfigUpdateAPI = pageCacehConfigUpdateAPI;
    sPageCacheConfigUpdateAPIVersion = pageCacehConfigUpdateAPIVersion;
  }

  /** 设置获取页面的接口 */
  public static void setPageViewAPI(String pageViewAPI,
                                                 String pageViewAPIVersion) {
    sPageViewAPI = pageViewAPI;
    sPageViewAPIVersion = pageViewAPIVersion;
  }

  /** 设置是否开启页面缓存 */
  public static void setPageCacheOpen(boolean open) {
    sPageCacheOpen = open;
  }

  /** 获取页面缓存配置api */
  public static String getPageCacehConfigUpdateAPI() {
    return sPageCacehConfigUpdateAPI;
  }

  /** 获取页面缓存配置api版本 */
  public static String getPageCacheConfigUpdateAPIVersion() {
    return sPageCacheConfigUpdateAPIVersion;
  }

	public static String getPageViewAPI() {
		return sPageViewAPI;
	}

	public static String getPageViewAPIVersion() {
		return sPageViewAPIVersion;
	}

  /** 获取组件库更新api */
  public static String getComponentLibUpdateAPI() {
    return sComponentLibUpdateAPI;
  }

  /** 获取组件库更新api版本 */
  public static String getComponentLibUpdateAPIVersion() {
    return sComponentLibUpdateAPIVersion;
  }

  /**
   * 注册自定义默认头部视图ID
   */
  public static boolean registerHeaderView(int arrowDrawableId,int pregressViewId,int appInfoId){
    // Stores the three IDs on the shared resource manager singleton. This method always returns
    // true, as do the other view, image and typeface register methods.
    WeAppResourceManager manager = WeAppResourceManager.getInstance();
    manager.setHeaderArrowDrawableId(arrowDrawableId);
    manager.setHeaderProgressViewId(pregressViewId);
    manager.setHeaderAppInfoId(appInfoId);
    return true;
  }

  /**
   * 注册自定义默认底部视图ID
   */
  public static boolean registerFooterView(int arrowDrawableId,int progressViewId){
    WeAppResourceManager manager = WeAppResourceManager.getInstance();
    manager.setFooterArrowDrawableId(arrowDrawableId);
    manager.setFooterProgressViewId(progressViewId);
    return true;
  }

  /**
   * 注册自定义空视图ID
   */
  public static boolean registerEmptyView(int emptyViewId){
    WeAppResourceManager.getInstance().setEmptyView(emptyViewId);
    return true;
  }

  /**
   * 注册默认图片ID
   */
  public static boolean registerDefaultImage(int imageId){
    WeAppResourceManager.getInstance().setDefaultImage(imageId);
    return true;
  }

  /**
   * 注册切换图片ID
   */
  public static boolean registerSwitchImage(int normalId,int selectedId){
    WeAppResourceManager.getInstance().setSwitchResId(normalId,selectedId);
    return true;
  }

  /**
   * 注册全局字体（所有文本）
   */
  public static boolean registerTypeface(Typeface typeface){
    WeAppResourceManager.getInstance().setTypeface(typeface);
    return true;
  }

  /**
   * 打开协议脚本支持开关
   */
  public static void openScriptSwitch() {
    // Once opened, the script switch stays on for the process, because init does not reset it.
    sScriptSwitch = true;
  }

  /**
   * 协议脚本支持开关是否打开
   */
  public static boolean isScriptSwitchOpen() {
    return sScriptSwitch;
  }

  /**
   * 功能：清除所有自定义API
   */
  public static void clearAllCustom() {
    // Clears the custom classes from all four managers used by the register methods. Resource IDs
    // and the typeface set on WeAppResourceManager are not affected.
    WeAppExpressionManager.clearAllCustom();
    WeAppComponentManager.clearAllCustom();
    WeAppActionManager.clearAllCustom();
    WeAppEventManager.clearAllCustom();
  }
}
