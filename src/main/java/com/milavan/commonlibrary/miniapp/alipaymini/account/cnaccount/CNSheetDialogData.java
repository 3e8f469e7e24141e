/*
 * Carries the data the bottom sheet needs as public fields, with no validation.
 * CNAuthSheetDialogContentView.setData reads the header, footer, listener and sub-card fields, so
 * the click handlers travel together with the texts.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.account.cnaccount;

import android.view.View;

import java.io.Serializable;

/**
 * 包含sheetDialog所需的所有数据，这里不对数据做合法性检验，调用该数据的方法，自行检验，保证数据的完整性和正确性
 */
public class CNSheetDialogData implements Serializable{
    public String headTitle;
    public String headImg;
    public boolean showHeadTipImg;
    public String footTipMsg;
    public String footTipSpannableMsg;
    public String footTipSpannableUrl;
    public View.OnClickListener approveListener;
    public View.OnClickListener refuseListener;
    public CNSheetDialogSubCardData subCardData;
    public Object contentData; // 内容区域的数据
    /**
     * Texts for the slide-in explanation card: its head title, title and content.
     */
    public static class CNSheetDialogSubCardData implements Serializable{
        public String subCardHeadTitle;
        public String subCardContentTitle;
        public String subCardContent;
    }
}
