package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home;

/**
 * The add-to-home sheet's content: Add2HomeSheetDialogContentGenerator under the name its callers
 * use.
 */
public class Add2HomeSheetContentGenerator extends Add2HomeSheetDialogContentGenerator {
}
