/*
 * Shows a dialog offering to look up a mail number taken from the clipboard, on the activity in
 * front. show picks the current activity; if it is AdsActivity, it registers a one-shot lifecycle
 * callback and retries on the next activity that resumes. dispatchToActivity lets the dialog
 * through only on HomePageActivity in its HOME_PAGE state or on a class whose simple name is
 * LogisticDetailActivity; anything else gets nothing. One shared instance holds the single dialog,
 * and each new dialog first dismisses the previous one. The confirm button opens either a package
 * query URI or the logistics detail jump, depending on whether a carrier code is known.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.homepage.presentation.view.MailNoDetectDialog;
import com.milavan.wireless.homepage.view.activity.AdsActivity;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.logisticsdetail.presentation.util.LogisticDetailJumpHelper;

import java.util.HashMap;

public class ClipBoardMailNoDialogContorller {
    private static final String TAG = "ClipBoardMailNoDialogContorller";
    /**
     * The dialog built most recently; replaced on each showMailNoDialog call and read by
     * dismissDialog.
     */
    private MailNoDetectDialog mailNoDialog;
    private static ClipBoardMailNoDialogContorller instance;

    private ClipBoardMailNoDialogContorller(){

    }

    /**
     * Why a clipboard mail number did not lead to the dialog.
     */
    public enum ReportReason {
        EMPTY_MAIL_NO
    }

    /**
     * Records under Page_CNHome that the clipboard dialog was not shown, and why.
     */
    public void report(ReportReason reason, String mailNo) {
        // A null reason or mail number is sent as an empty string, so neither key is ever mapped
        // to null.
        HashMap<String,String> args = new HashMap<>();
        args.put("reason", reason == null ? "" : reason.name());
        args.put("mailNo", mailNo == null ? "" : mailNo);
        MilavanStatistics.ctrlClick("Page_CNHome","clipboard-notshow",args);
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards, so
     * every caller shares one mailNoDialog field.
     */
    public static ClipBoardMailNoDialogContorller getInstance(){
        if(instance == null){
            instance = new ClipBoardMailNoDialogContorller();
        }
        return instance;
    }


    /**
     * 注册监听器，等下一个页面resume后再执行操作
     */
    public void deferShowUntilActivityResumed(String mailNo,String cpCode,String imageUrl,String cpName){
        // The callback unregisters itself after its first onActivityResumed, so it fires at most
        // once. The dialog goes to whichever activity resumes next, and dispatchToActivity still
        // filters that activity by type. Each call registers its own separate callback.
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 当启动页退出后，执行
                dispatchToActivity(mailNo, cpCode, imageUrl, cpName, activity);
                // 回收监听
                MilavanApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        // Registered on the application, so a resume of any activity reaches the callback, not
        // only the activity that follows the ad page.
        MilavanApplication.getInstance().registerActivityLifecycleCallbacks(callbacks);
    }
    public void dismissDialog(){
        // Does nothing when no dialog exists or it is already hidden; an exception from dismiss is
        // logged and swallowed instead of being thrown to the caller.
        if(mailNoDialog != null && mailNoDialog.isShowing()) {
            try {
                mailNoDialog.dismiss();
            } catch (Throwable throwable) {
                MilavanLog.e(TAG,"dismissMailNoDialog failed!",throwable);
            }
        }
    }

    /**
     * 确定对话框显示在哪个activity上
     * 避免被广告页覆盖
     */
    private Activity resolveTargetActivity(String mailNo, String cpCode, String imageUrl, String cpName) {
        Activity activity = GuoguoActivityManager.getInstance().getCurrentActivity();
        // When the ad page is in front, the show is deferred and null is returned, which makes the
        // caller's dispatchToActivity return at once.
        if (activity instanceof AdsActivity) {
            // 避免被覆盖，将对话框显示转移到其它地方
            deferShowUntilActivityResumed(mailNo, cpCode, imageUrl, cpName);
            return null;
        }
        return activity;
    }

    /**
     * 检测运单成功后的展示
     * @param mailNo 运单号
     * @param cpCode 物流公司代码
     * @param imageUrl 物流公司logo的url
     * @param cpName 物流公司名称
     */
    public void show(final String mailNo,final String cpCode,String imageUrl,String cpName){
        // A null mail number stops here with no dialog and no deferral; an empty string still
        // continues.
        if(mailNo == null)
            return;
        Activity targetActivity = resolveTargetActivity(mailNo, cpCode, imageUrl, cpName);
        dispatchToActivity(mailNo, cpCode, imageUrl, cpName, targetActivity);
    }

    /**
     * 分发到不同的页面，包括物流详情页和首页，首页需为“首页”状态
     * @param mailNo 运单号
     * @param cpCode 物流公司代码
     * @param imageUrl 物流公司logo的url
     * @param cpName 物流公司名称
     * @param activity 目标activity
     */
    private void dispatchToActivity(String mailNo, String cpCode, String imageUrl, String cpName,Activity activity){
        if(activity == null) {
            return;
        }
        if(activity instanceof HomePageActivity){
            // On the home activity the dialog appears only when its current page name is
            // HOME_PAGE; on any other page the request is dropped without a report.
            if("HOME_PAGE".equals(((HomePageActivity)activity).getCurrentPageName())){
                showMailNoDialog(mailNo,cpCode,imageUrl,cpName,activity);
            }
        }else if(activity.getClass().getSimpleName().equals("LogisticDetailActivity")){
            showMailNoDialog(mailNo,cpCode,imageUrl,cpName,activity);
        }

    }

    /**
     * 实际剪切板运单号展示对话框
     * @param mailNo 运单号
     * @param cpCode 物流公司代码
     * @param imageUrl 物流公司logo的url
     * @param cpName 物流公司名称
     * @param activity 目标activity
     */
    private void showMailNoDialog(final String mailNo,final String cpCode,String imageUrl,String cpName,final Activity activity) {
        // Any earlier dialog is closed first so only the newest mail number is on screen, and then
        // the field is pointed at the new dialog.
        dismissDialog();
        mailNoDialog = new MailNoDetectDialog(activity);
        mailNoDialog.setCanceledOnTouchOutside(false);
        View cpCardView = mailNoDialog.findViewById(R.id.mail_no_dialog_cp_card_view);
        // Without a logo URL the whole carrier card is hidden. Otherwise the logo loads
        // asynchronously, and a failed load leaves the image view unchanged.
        if(TextUtils.isEmpty(imageUrl)){
            cpCardView.setVisibility(View.GONE);
        }else{
            cpCardView.setVisibility(View.VISIBLE);
            final ImageView cpImage = (ImageView) mailNoDialog.findViewById(R.id.mail_no_dialog_cp_image);
            ImageLoaderSupport.getInstance().loadImage(imageUrl,new ILoadCallback() {
                @Override
                public void onCompleted(final Bitmap bitmap, String imageKey) {
                    // A null or recycled bitmap is ignored; a usable one is set through a Runnable
                    // submitted to Coordinator rather than directly inside the loader callback.
                    if(bitmap != null && !bitmap.isRecycled()){
                        Coordinator.getInstance().submitRunnable(new Runnable() {
                            @Override
                            public void run() {
                                cpImage.setImageBitmap(bitmap);
                            }
                        });
                    }
                }

                @Override
                public void onFailed(Throwable cause) {

                }
            });
        }
        TextView cpNameView = (TextView) mailNoDialog.findViewById(R.id.mail_no_dialog_cp_name);
        if(TextUtils.isEmpty(cpName)){
            cpNameView.setVisibility(View.GONE);
        }else{
            cpNameView.setVisibility(View.VISIBLE);
            cpNameView.setText(cpName+"："); //加下冒号
        }

        ((TextView) mailNoDialog.findViewById(R.id.mail_no_dialog_content)).setText(mailNo);
        /**
         * 取消对话框展示
         */
        (mailNoDialog.findViewById(R.id.mail_no_dialog_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel logs clipboard-noclick with the mail number and carrier code, and then
                // closes the dialog.
                HashMap<String,String> args = new HashMap<>();
                args.put("mailNo",mailNo);
                args.put("cpCode",cpCode);
                MilavanStatistics.ctrlClick("Page_CNHome","clipboard-noclick",args);
                dismissDialog();
            }
        });
        /**
         * 跳转物流详情页对话框展示
         */
        ((Button) mailNoDialog.findViewById(R.id.mail_no_dialog_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String,String> args = new HashMap<>();
                args.put("mailNo",mailNo);
                args.put("cpCode",cpCode);
                MilavanStatistics.ctrlClick("Page_CNHome","clipboard-yesclick",args);
                // With no carrier code, the mail number goes to the package query page by URI with
                // no transition animation. With a code, the logistics detail helper queries and
                // jumps, flagged as coming from the clipboard. Both paths pass the same source id.
                if (TextUtils.isEmpty(cpCode)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mailNo", mailNo);
                    bundle.putString("querySourceId", "68719476739");
                    Router.from(activity).withExtras(bundle)
                            .withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            .toUri("guoguo://go/query_package_pro");
                }else {
                    LogisticDetailJumpHelper.createParams(mailNo, cpCode)
                            .setSourceId("68719476739")
                            .setFromClipboard(true)
                            .build()
                            .queryAndJump(activity);
                }
                // The dialog closes in both branches once the navigation has been started.
                dismissDialog();
            }
        });
        try {
            // No dialog is shown on an activity that is finishing; any exception thrown by show is
            // logged rather than propagated.
            if(!activity.isFinishing()) {
                mailNoDialog.show();
            }
        } catch (Throwable throwable) {
            MilavanLog.e(TAG,"show mailNoDetectDialog failed!",throwable);
        }
    }

}
