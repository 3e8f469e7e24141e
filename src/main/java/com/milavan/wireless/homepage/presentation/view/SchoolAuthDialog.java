/*
 * Shows a campus-authentication prompt whose window fills the device width over a transparent
 * background. The go button opens the authentication web page, choosing the production or
 * pre-release address from the app stage, and the close icon only dismisses. Every action records
 * a statistics event.
 */
package com.milavan.wireless.homepage.presentation.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.init.Stage;

import unnamed.StatisticsTracker;

/**
 * 校园认证引导对话框
 */
public class SchoolAuthDialog extends BaseDialog {

    public SchoolAuthDialog(@NonNull Context context) {
        super(context);
        // Runs after the BaseDialog constructor; findViewById below needs the content from
        // setContentLayout to be in place by then.
        initViews();
    }

    public SchoolAuthDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    public SchoolAuthDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews();
    }

    private void initViews () {
        setupWindow();
        // 前往认证按钮
        Button goAuth = (Button) findViewById(R.id.school_auth_dialog_btn);
        goAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 前往认证

                // 统计
                StatisticsTracker.ctrlClickOn("Page_CNSchool", "auth_dialog_click");

                Stage stage = MilavanApplication.getInstance().getStage();
                // Any stage other than ONLINE opens the pre-release page.
                if(Stage.ONLINE == stage){
                    Router.from(mContext).toUri("https://page.parcelapp.example/mcn/campus-auth/index.html");
                }else {
                    Router.from(mContext).toUri("https://page-pre.parcelapp.example/mcn/campus-auth/index.html#/");
                }
                // Dismisses after starting navigation, whichever page was chosen.
                dismiss();
            }
        });

        ImageView close = (ImageView) findViewById(R.id.school_auth_dialog_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计
                StatisticsTracker.ctrlClickOn("Page_CNSchool", "auth_dialog_cancel");
                dismiss();
            }
        });
    }

    private void setupWindow () {
        Window window = getWindow();
        // Without a window, both the sizing and the show statistic are skipped.
        if ( window == null ) {
            return;
        }

        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is the device's full width in pixels, as given by the device service.
        attributes.width = ServiceLocator.instance.getDevice2().getWidthPixel();
        window.setAttributes(attributes);

        window.setBackgroundDrawableResource(android.R.color.transparent);

        // 统计 - 打开
        StatisticsTracker.ctrlClickEventPlain("Page_CNSchool", "auth_dialog_show");
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.school_auth_dialog);
    }
}
