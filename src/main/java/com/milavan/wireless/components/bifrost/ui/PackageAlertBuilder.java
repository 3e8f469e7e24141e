/*
 * Dialog builder for the package alert. Its content view is a PackageAlertContentView, and it
 * passes the alert data, a button listener and selection reads through to that view.
 */
package com.milavan.wireless.components.bifrost.ui;

import android.content.Context;
import android.support.annotation.NonNull;

import com.milavan.commonlibrary.popupui.builder.GuoguoBaseDialogBuilder;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.wireless.components.bifrost.model.JsPackageAlertData;
import com.milavan.wireless.components.bifrost.model.PackageAlertItemData;

import java.util.List;

/**
 * 类描述：包裹提醒弹窗的builder类
 *
 */

public class PackageAlertBuilder extends GuoguoBaseDialogBuilder {

    public PackageAlertBuilder(Context context) {
        super(context);
    }

    /**
     * Stores the data in the inherited dto field, where the base builder can use it.
     */
    public void setPackageAlertData(JsPackageAlertData dialogDto){
        super.dto=dialogDto;
    }

    /**
     * Takes effect only if the content view already exists. Otherwise the listener is dropped
     * without notice.
     */
    public void setButtonClickListener(OnButtonClick listener){
        if (contentView!=null && contentView instanceof PackageAlertContentView){
            ((PackageAlertContentView)contentView).setClickListener(listener);
        }
    }

    /**
     * 获取选中的包裹信息数据
     */
    public List<PackageAlertItemData> getSelectedData(){
        // Returns null when there is no content view, or when the view currently has no selection.
        if (contentView!=null && contentView instanceof PackageAlertContentView){
            return ((PackageAlertContentView)contentView).getSelectData();
        }
        return null;
    }

    @NonNull
    @Override
    public GGBaseDialogContentView newContentView() {
        return new PackageAlertContentView(mContext);
    }

    @NonNull
    @Override
    public GuoguoDialogBaseDto newDialogDto() {
        return null;
    }

    /**
     * Receives "confirm" or "cancel" from the content view's two buttons.
     */
    public interface OnButtonClick{
        public void onClick(String type);
    }
}
