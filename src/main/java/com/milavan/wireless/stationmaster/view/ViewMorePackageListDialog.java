/*
 * Dialog that shows one StationMasterItemEntity in a StationMaterDXTemplateView. Callers build it
 * with the entity, set the presenter and then call showDialog. showDialog inflates the layout,
 * passes the presenter and the entity to the template view, sets the layout as content and shows
 * the dialog. The presenter has to be set before showDialog, since the template view cannot create
 * a DX view without it.
 */
package com.milavan.wireless.stationmaster.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.stationmaster.StationMasterPresenter;
import com.milavan.wireless.stationmaster.entity.StationMasterItemEntity;

public class ViewMorePackageListDialog extends Dialog {

    public transient static volatile IpChange $ipChange;
    /**
     * Created again from the inflated layout on each showDialog call.
     */
    private StationMaterDXTemplateView packageListView;
    /**
     * Only the first constructor sets this; with the other two it stays null, and the template
     * view ignores a null item and shows nothing.
     */
    private StationMasterItemEntity itemEntity;
    public Context mContext;
    private StationMasterPresenter mPresenter;

    public ViewMorePackageListDialog(@NonNull Context context, StationMasterItemEntity itemEntity) {
        super(context, R.style.ViewMorePackageListPopupDialog);
        mContext = context;
        this.itemEntity = itemEntity;
    }

    public ViewMorePackageListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public ViewMorePackageListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public void setPresenter(StationMasterPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("640c16e1", new Object[]{this, presenter});
            return;
        }
        mPresenter = presenter;
    }

    public void showDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c637cac", new Object[]{this});
            return;
        }
        // Inflated without a parent; setContentView below places the view in the dialog's window.
        View view = LayoutInflater.from(mContext).inflate(R.layout.station_master_view_more_pkglist_layout, null);
        // The cast requires package_list_view in this layout to be a StationMaterDXTemplateView,
        // whose initViews has already run during inflation.
        packageListView = (StationMaterDXTemplateView) view.findViewById(R.id.package_list_view);
        // The presenter is set before setItemInfo because createDxView returns null without it.
        packageListView.setPresenter(mPresenter);
        packageListView.setItemInfo(itemEntity);
        setContentView(view);
        show();
    }

    /**
     * Handles no method names and always throws InstantReloadException.
     */
    public static Object ipc$super(ViewMorePackageListDialog dialog, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/stationmaster/view/a"));
    }
}
