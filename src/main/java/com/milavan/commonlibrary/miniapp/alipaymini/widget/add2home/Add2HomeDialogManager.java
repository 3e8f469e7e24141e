package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home;

import android.content.Context;

/**
 * Shows and dismisses the add-to-home bottom sheet through CNSheetDialogManager, which keeps the
 * one sheet and its content generator.
 */
public class Add2HomeDialogManager {

    private static final Add2HomeDialogManager instance = new Add2HomeDialogManager();

    private Add2HomeDialogManager() {
    }

    public static Add2HomeDialogManager getInstance() {
        return instance;
    }

    public void setContentGenerator(ISheetContentGenerator generator) {
        CNSheetDialogManager.getInstance().setContentGenerator(generator);
    }

    public void showDialog(Context context, SheetDialogListenerAdapter listenerAdapter) {
        CNSheetDialogManager.getInstance().show(context, listenerAdapter);
    }

    public void dismissDialog(Context context) {
        CNSheetDialogManager.getInstance().dismiss(context);
    }
}
