package com.milavan.wireless.mvp.view;

/**
 * The company picker screen: it shows the company list the presenter loads, or its failure.
 */
public interface ICompanySelectView extends BaseView {

    void showQueryCompanyInfoSuccess(String cpListData);

    void showQueryCompanyInfoFail();
}
