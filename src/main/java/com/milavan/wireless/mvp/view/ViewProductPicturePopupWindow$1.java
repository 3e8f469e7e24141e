/*
 * Close listener that dismisses the popup window passed to its constructor when the slide show
 * reports a close.
 */
package com.milavan.wireless.mvp.view;

class ViewProductPicturePopupWindow$1 implements SlideShowView.CloseListener {


    final ViewProductPicturePopupWindow popupWindow;

    ViewProductPicturePopupWindow$1(ViewProductPicturePopupWindow viewProductPicturePopupWindow) {
        popupWindow = viewProductPicturePopupWindow;
    }

    @Override
    public void onClose() {
        popupWindow.dismiss();
    }
}
