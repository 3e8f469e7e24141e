package com.milavan.wireless.mvp.view;

import java.util.List;

/**
 * What the presenter shows on the CrowdSourceEvaluate screen.
 */
public interface ICrowdSourceEvaluateView extends BaseView {

    void evaluateError();

    void finishActivity();

    void getInfoError();

    void refreshTipsByLatestInfo();

    void setCommitButtonStatus(boolean status);

    void setEvaluateLayoutBackground(boolean isSelect, int type);

    void setEvaluateLayoutClicked(int id);

    void setEvaluateTipsConstans(List<String> tips);

    void setHeadImage(String url);

    void setLastEvaluateTips(int[] indexs);

    void setName(String name);

    void switchToCompleteFragment();
}
