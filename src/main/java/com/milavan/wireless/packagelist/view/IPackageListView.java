package com.milavan.wireless.packagelist.view;

import com.milavan.wireless.common.bean.pacakge.PackageOptionMenuDTO;
import com.milavan.wireless.homepage.entity.ActiveResourceDataItem;
import com.milavan.wireless.homepage.entity.HomeMainFuncDataItem;
import com.milavan.wireless.homepage.entity.TodoItemNativeDataItem;
import com.milavan.wireless.newpackagelist.entity.NewPackageItem;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.packagelist.entity.PrivacyCardDialogDTO;
import com.milavan.wireless.packagelist.entity.condition.PackageConditionVo;

import java.util.List;

/**
 * What the package list presenters and JS manager drive: a page that shows the package list (the
 * package list screen, its recycler fragment or the home page).
 */
public interface IPackageListView {
    void swapData(List<PackageNativeDataItem> data, boolean isFirstPage);

    void newPackageAdd(List<NewPackageItem> newPackageItems);

    void setListEnd(boolean listEnd);

    boolean dataIsNull();

    void reInitNewPackageList();

    void showPopupWindowPackageRetrieveView(String packageMark);

    void swapConditionFilterData(PackageConditionVo.PackageConditionVoModel model);

    void showConditionDialog();

    void swapActiveResourceData(List<ActiveResourceDataItem> data);

    void showPackageMenu(PackageOptionMenuDTO optionMenuDTO);

    void showPrivacyCardDialog(PrivacyCardDialogDTO dto);

    /**
     * Only the package list's own recycler page filters; other pages ignore it.
     */
    default void swapFilterData(RefreshPackageListModel model, boolean isRefreshPackageList) {
    }

    default void scrollPackageAndShowFilterDialog() {
    }

    /**
     * The home page's function, to-do and multi-function areas; pages that only list packages
     * have none.
     */
    default void swapMainFunctionData(List<HomeMainFuncDataItem> data) {
    }

    default void swapTodolistData(List<TodoItemNativeDataItem> data) {
    }

    default void swapMultiFunctionData(List<PackageNativeDataItem> data, boolean needScrollToTop) {
    }
}
