package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home;

/**
 * The add-to-home sheet's listener that its callers extend for the cancel: the sheet listener
 * adapter under that name.
 */
public class BaseDialogCancelListener extends SheetDialogListenerAdapter {
}
