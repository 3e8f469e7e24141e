package com.milavan.wireless.replacetake;

import com.milavan.wireless.replacetake.base.ReplaceTakeDialogBaseContentView;

/**
 * Callbacks from the replace-take dialog content to its presenter.
 */
public interface IReplaceTakeDialogPresenter {
    // 图片隐藏状态变化回调
    void onImageHideChanged(boolean isHide);
    // 位图获取完成时回调处理
    void onBitmapObtained(ReplaceTakeDialogBaseContentView.ContentData data);
    // 按钮点击回调
    void onButtonClick(int type);
}
