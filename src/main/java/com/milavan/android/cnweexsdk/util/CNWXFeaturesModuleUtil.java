/*
 * Bridges Weex page features to Android: Alipay payment on a background thread, dialer and SMS
 * intents, per-file string storage in SharedPreferences, location permission checks, cached or
 * fresh location fixes, a shared loading dialog and the top bar's right button. Location starts in
 * isLocation. It either returns the fix cached by CNWXSharePreferenceHelper or calls location,
 * which asks for permission, locates and writes the new fix back to that same cache. Every method
 * is static. The loading dialog and the right-button image tokens are static state shared by all
 * callers.
 */
package com.milavan.android.cnweexsdk.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.milavan.android.cnweexsdk.weex.view.CNWXCommonProgressDialog;
import com.milavan.wireless.R;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.runtimepermission.PermissionUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.pay.PayResult;
import com.milavan.android.cnweexsdk.weex.view.CNWXTopBar;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import java.util.Date;

/**
 * weex 中的相关功能工具类，比如支付的跳转
 *
 */

public class CNWXFeaturesModuleUtil {
    /**
     * The single loading dialog shared by every page. showLoading replaces it and hideLoading only
     * dismisses it, so the reference stays set after the dialog is hidden.
     */
    private static CNWXCommonProgressDialog commonProgressDialog = null;

    /**
     * Latest right-button configuration per button; an image load only applies if it still matches.
     */
    private static final Map<TextView, Object> rightBtnImageTokens = new WeakHashMap<>();

    /**
     * 启动支付宝
     *
     * @param app                     调起支付宝的activity
     * @param orderPayInfo            生成的支付宝订单要域
     * @param alipayResultClickListener 支付结果返回回调事件
     */
    public static void openAliPay(final Context app, final String orderPayInfo, final IAlipayResultClickListener alipayResultClickListener) {
        // Collects the outcome: the runnable fills in the status code and a user-facing message
        // before handing it to the listener.
        final CNWXAplipayBusiness business = new CNWXAplipayBusiness();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    // app must be an Activity. Any other Context throws ClassCastException here,
                    // which the catch turns into the failure message before setErrorCode has run.
                    PayTask alipay = new PayTask((Activity) app);
                    // pay blocks until the Alipay flow ends, which is why the whole runnable runs
                    // on its own thread instead of the caller's.
                    String result = alipay.pay(orderPayInfo, true);
                    PayResult payResult = new PayResult(result);
                    String resultInfo = payResult.getResult();
                    String resultOnlyID = payResult.getMemo();
                    String resultStatus = payResult.getResultStatus();
                    // The raw status is passed on as the error code whatever its value, so the
                    // listener can tell 8000 (pending) from 6001 (cancelled) without parsing the
                    // message text.
                    business.setErrorCode(resultStatus);
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        business.setErrorMessage("支付成功");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        business.setErrorMessage("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        business.setErrorMessage("支付取消");

                    } else {
                        // Any status other than the three known codes is reported as a failure.
                        business.setErrorMessage("支付失败");

                    }
                } catch (Exception e) {
                    business.setErrorMessage("支付失败");
                }
                // Reached once per call, on the payment thread rather than the UI thread, so a
                // listener that touches views must post to the main thread first.
                alipayResultClickListener.openPayResultCallback(business);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        // Each call starts its own thread, so two payments started together run independently.
        payThread.start();
    }

    /**
     * 调用手机拨号程序
     *
     * @param context Context
     * @param phone   String
     * @param list    boolean
     */
    public static void callPhoneDialog(final Context context, final String phone, boolean list) {
        // list true offers a two-item chooser (dial or text); false goes straight to the dialer.
        if (list) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setItems(new String[]{"拨打电话", "发送短信"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            // ACTION_DIAL only opens the dialer with the number filled in, so no
                            // call permission is needed and the user still confirms; phone goes
                            // into the URI as given, unescaped.
                            Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                            context.startActivity(it);
                            break;
                        case 1:
                            // 创建一条Intent
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + phone));
                            // 将intent对象传递给系统
                            context.startActivity(intent);
                            break;
                        default:

                            break;
                    }
                }
            });
            builder.show();
        } else {
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }

    /**
     * 调用系统发送短沁的对话框
     *
     * @param context     Context
     * @param phoneNumber String
     * @param message     String
     */
    public static void sendMessageSMS(Context context, String phoneNumber, String message) {
        // The smsto: URI picks the recipient and the sms_body extra pre-fills the text; the user
        // still sends it from the messaging app.
        Intent intentMessage = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + phoneNumber));
        intentMessage.putExtra("sms_body", message);
        context.startActivity(intentMessage);
    }

    /**
     * 保存字符串 title : 文件夹名字
     */
    public static void saveStorage(Context context, String title, String key, String data) {
        // An empty or null title falls back to the wxdata file, the same file
        // CNWXSharePreferenceHelper uses, so keys stored here share a namespace with its
        // weex_location entry.
        String id = "wxdata";
        if (!TextUtils.isEmpty(title)) {
            id = title;
        }
        // 以追加的方式存储
        SharedPreferences preferences = context.getSharedPreferences(id, Context.MODE_APPEND);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, data);
        // apply writes to disk asynchronously, but the in-memory map is updated at once, so a
        // following loadStorage in the same process already sees the value.
        editor.apply();
    }

    /**
     * 读取String
     */
    public static String loadStorage(Context context, String title, String key) {
        String id = "wxdata";
        if (!TextUtils.isEmpty(title)) {
            id = title;
        }
        SharedPreferences preferences = context.getSharedPreferences(id, Context.MODE_APPEND);
        // A missing key yields an empty string, not null, so an unset key and one saved as empty
        // look the same.
        return preferences.getString(key, "");
    }

    /**
     * 移除字符串
     */
    public static boolean removeStorage(Context context, String title, String key) {
        String id = "wxdata";
        if (!TextUtils.isEmpty(title)) {
            id = title;
        }
        try {
            SharedPreferences preferences = context.getSharedPreferences(id, Context.MODE_APPEND);
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            // commit writes synchronously before returning; false comes only from a thrown
            // exception.
            editor.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }



    /**
     * 获取当前位置的权限
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isLocationPermission(Context context) {
        // True only when the GPS provider is switched on and fine location is granted. Disabled
        // GPS, an SDK below 18 or any exception in the check leaves the result false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean ret = false;
        boolean isProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isProvider) {

            try {
                // 判断SDK 版本如果版本大于6.0 需要请求权限
                if (Build.VERSION.SDK_INT >= 23) {
                    ret = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                } else if (Build.VERSION.SDK_INT >= 18) { //>=18 的版本方法
                    ret = PermissionUtil.isPermissionGranted(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                }
            } catch (Exception e) {
            }
        }

        return ret;
    }

    /**
     * 跳转到中打开定位权限
     */
    public static void jumpToLocationSettingPage(Activity activity) {
        // A null activity is ignored. If no app handles the location settings intent,
        // startActivity throws and a toast asks the user to open the settings by hand.
        if (activity == null) return;
        try {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (Exception e) {
            ToastUtil.show(activity, "无法跳转到设置页面，请手动进入设置中打开定位权限");
        }
    }

    /**
     * 判断定位数据是否可用
     *
     * @param mContext    Activity&nbsp;
     * @param time         int&nbsp;
     * @param reason       String&nbsp;
     * @param l LocationResultListener&nbsp;
     */
    public static void isLocation(Context mContext, int time, String reason, ILocationResultListener l) {

        // time is the maximum age of the cached fix in seconds; 0 always forces a fresh fix.
        long now = new Date().getTime();
        long old = CNWXSharePreferenceHelper.getInstance(mContext).getWXLocationTime();
        // With no saved fix, getWXLocationTime returns 0, so diff is the whole epoch time in ms
        // and any positive time triggers a new locate.
        long diff = now - old;

        if (time == 0) {
            location(mContext, l);
        } else {
            // Integer division truncates: with time 60, a fix 60.9 s old gives 60 and is reused,
            // while one 61 s old triggers location.
            if (diff / 1000 > time) {
                location(mContext, l);
            } else {
                // The cached fix is delivered synchronously through the same success callback a
                // fresh fix uses.
                l.onLocateSuccess(CNWXSharePreferenceHelper.getInstance(mContext).getWXLocation());
            }
        }
    }

    /**
     * 去定位
     *
     */
    public static void location(final Context context, final ILocationResultListener locationResultListener) {
        // 申请定位权限，获得后开始定位
        PermissionUtil.request(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}).onGranted(new Runnable() {


            @Override
            public void run() {
                // Runs only once permission has been granted; the application context is cast to
                // Application for the shared locator.
                CNLocationManager.getInstance((Application) context.getApplicationContext()).startLocating(new CNLocationListener() {

                    @Override
                    public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                        // The listener hears about the fix before it is cached. The cache records
                        // the current time, so isLocation measures the fix's age from this moment.
                        locationResultListener.onLocateSuccess(cnGeoLocation2D);
                        long now = new Date().getTime();
                        CNWXSharePreferenceHelper.getInstance(context).setWXLocation(cnGeoLocation2D, now);
                    }

                    @Override
                    public void onLocateFail(CNLocateError cnLocateError) {
                        // The locator's own message text is passed through unchanged.
                        CNWXLocationErrorMessage errorMessage = new CNWXLocationErrorMessage();
                        errorMessage.setLocationErrorMsg(cnLocateError.message);
                        locationResultListener.onLocateFail(errorMessage);
                    }

                    @Override
                    public void onLocateTimeout() {
                        CNWXLocationErrorMessage errorMessage = new CNWXLocationErrorMessage();
                        errorMessage.setLocationErrorMsg(context.getResources().getString(R.string.cn_wx_location_timeout_txt));
                        locationResultListener.onLocateTimeout(errorMessage);
                    }

                }, 5000L, false);
            }
        }).onDenied(new Runnable() {
            @Override
            public void run() {
                // Permission denial arrives through onLocateTimeout, not onLocateFail, carrying
                // the no-permission string, so listeners must read the message to tell denial from
                // a real timeout.
                CNWXLocationErrorMessage errorMessage = new CNWXLocationErrorMessage();
                errorMessage.setLocationErrorMsg(context.getResources().getString(R.string.cn_wx_location_no_permission));
                locationResultListener.onLocateTimeout(errorMessage);
            }
        }).execute();
    }

    /**
     * Destroys any previous dialog before creating one, so repeated calls never stack dialogs; the
     * new one is built from the given context.
     */
    public static void showLoading(Context context) {
        if (commonProgressDialog != null) {
            commonProgressDialog.destroy();
        }
        commonProgressDialog = CNWXCommonProgressDialog.getInstance(context);
        commonProgressDialog.showDialog();
    }

    /**
     * Dismisses the dialog without clearing the field; the next showLoading destroys it.
     */
    public static void hideLoading(){
        if(commonProgressDialog != null){
            commonProgressDialog.dismissDialog();
        }
    }

    /**
     * Receives the outcome of isLocation or location. A success may carry a cached fix rather than
     * a fresh one.
     */
    public interface ILocationResultListener {
        void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D);

        void onLocateFail(CNWXLocationErrorMessage errorMessage);

        void onLocateTimeout(CNWXLocationErrorMessage errorMessage);
    }

    /**
     * Called on the payment thread with both the status code and the message set.
     */
    public interface IAlipayResultClickListener {
        void openPayResultCallback(CNWXAplipayBusiness aplipayBusiness);
    }

    /**
     * 设置TopBar右侧按钮: showButton 为 true 时显示按钮文字，有图片地址时图片放在文字左边（imagePosition 为 "left"）
     * 或右边，点击时回调页面；为 false 时隐藏按钮。返回给页面的结果里 didSet 表示是否找到了 TopBar。
     */
    public static Map<String, Object> setRightBarButton(WXSDKInstance instance, CNWXTopBar topBar, boolean showButton,
                                                        String buttonText, String imageURL, final String imagePosition,
                                                        String instanceId, final JSCallback rightCallBack) {
        Map<String, Object> result = new HashMap<>();
        // Returns early without touching any view.
        if (topBar == null) {
            result.put("didSet", false);
            return result;
        }
        final TextView rightBtn = topBar.getRightBtn();
        final Object imageToken = new Object();
        // A new token is stored on every call, even when hiding, which invalidates image loads
        // still pending from earlier calls. The weak keys let entries vanish along with the view.
        rightBtnImageTokens.put(rightBtn, imageToken);
        if (showButton) {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText(buttonText);
            // Clears the previous icon, so a call without imageURL, or one whose load fails, shows
            // text only.
            rightBtn.setCompoundDrawables(null, null, null, null);
            if (!TextUtils.isEmpty(imageURL)) {
                ImageLoaderFacade.getInstance().loadImage(imageURL, new ILoadCallback() {
                    @Override
                    public void onCompleted(Bitmap bitmap, String url) {
                        // Example: call A requests url1, then call B sets text only. When url1
                        // arrives, the stored token is B's, so A's image is dropped instead of
                        // overwriting B's button.
                        if (bitmap == null || rightBtnImageTokens.get(rightBtn) != imageToken) {
                            return;
                        }
                        Drawable drawable = new BitmapDrawable(rightBtn.getResources(), bitmap);
                        // setCompoundDrawables draws nothing unless bounds are set, so the
                        // bitmap's intrinsic size is used.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        // Any imagePosition other than exactly left, including null, places the
                        // image on the right.
                        if ("left".equals(imagePosition)) {
                            rightBtn.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            rightBtn.setCompoundDrawables(null, null, drawable, null);
                        }
                    }

                    // A failed load leaves the button showing text only.
                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                });
            }
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightCallBack != null) {
                        // invokeAndKeepAlive keeps the JS callback usable, so every tap reaches
                        // the page, each time with an empty map.
                        rightCallBack.invokeAndKeepAlive(new HashMap<String, Object>());
                    }
                }
            });
        } else {
            rightBtn.setVisibility(View.GONE);
            // Removing the listener means a hidden button holds no stale page callback.
            rightBtn.setOnClickListener(null);
        }
        result.put("didSet", true);
        return result;
    }
}
