package com.milavan.wireless.update;

import android.app.Activity;
import android.content.Context;

import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;

import unnamed.TextDialogBuilder;

/**
 * Offers the new version: a dialog whose confirm button runs the download.
 */
public class UpdateListener {

    public void response(Context context, UpdateInfo.MainBean main, final Runnable confirm) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        new TextDialogBuilder(context)
                .withTitle("发现新版本" + (main.version == null ? "" : main.version) + "，是否更新？")
                .setMainButton("更新", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                        confirm.run();
                    }
                })
                .setMinorButton("取消", new DialogButtonClickListener() {
                    @Override
                    public void click() {
                    }
                })
                .setCancelable(true)
                .buildDialog().show();
    }
}
