package com.milavan.commonlibrary.miniapp.alipaymini.widget.add2home;

import android.content.Context;
import android.view.View;

/**
 * Builds the content view of a bottom sheet shown by CNSheetDialogManager.
 */
public interface ISheetContentGenerator<T extends BaseContentData> {

    View generatorContentView(Context context);

    void setContentData(T data);

    void setChildViewClickListener(View.OnClickListener listener);
}
