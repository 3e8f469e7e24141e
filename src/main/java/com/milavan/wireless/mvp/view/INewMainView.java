package com.milavan.wireless.mvp.view;

import com.milavan.wireless.update.UpdateConfig;

/**
 * What the presenter shows on the NewMain screen.
 */
public interface INewMainView {

    void onFirstClickImportOrder();

    void showUpdateDialog(UpdateConfig updateConfig);

    void switchToPackageFragment();

    void switchToACDSPackageFragment();
}
