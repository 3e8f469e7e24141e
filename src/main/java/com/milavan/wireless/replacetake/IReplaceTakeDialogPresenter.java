package com.milavan.wireless.replacetake;

import android.app.Activity;

import com.milavan.wireless.replacetake.base.ReplaceTakeDialogBaseContentView;
import com.milavan.wireless.replacetake.campus.ReplaceTakeGetTokenListener;
import com.milavan.wireless.replacetake.campus.ReplaceTakeShareEntity;

/**
 * Callbacks from the replace-take dialog content to its presenter.
 */
public interface IReplaceTakeDialogPresenter {
    // 图片隐藏状态变化回调
    void onImageHideChanged(boolean isHide);
    // 位图获取完成时回调处理
    void onBitmapObtained(ReplaceTakeDialogBaseContentView.SaveResult data);
    // 按钮点击回调
    void onButtonClick(int type);

    // The campus dialog's content also saves to the album, shares, asks for a take-over token and
    // closes the dialog through its presenter.
    void onBitmapSaveLocalAlbum();

    void startShare(Activity activity, ReplaceTakeShareEntity info);

    void getTakeOverToken(ReplaceTakeGetTokenListener listener);

    void dismissReplaceDialog();
}
