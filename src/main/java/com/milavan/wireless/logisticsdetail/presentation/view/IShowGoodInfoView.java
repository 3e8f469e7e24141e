package com.milavan.wireless.logisticsdetail.presentation.view;

import com.milavan.wireless.logisticsdetail.data.api.entity.LogisticsDetailGoodsDO;

import java.util.List;

/**
 * The goods screen as its presenter drives it: the progress mask, a toast, closing, binding a
 * phone first, querying the package, and showing its goods.
 */
public interface IShowGoodInfoView {
    void showProgressMask(boolean show);

    void showToast(int resourceId);

    void finish();

    void bindPhone();

    void queryPackageInfo();

    void showGoodInfo(List<LogisticsDetailGoodsDO> packageItems);
}
