/* Stand-in for the Pissarro image picker's hook on its crop screen: told when the picture is ready,
 * with the crop view, so the app may move the crop frame. */
package com.taobao.android.pissarro.album.listener;

import android.graphics.Bitmap;

import com.taobao.android.pissarro.crop.view.PissarroCropView;

public interface PictureReadyListener {
    void fixCropView(Bitmap bitmap, PissarroCropView cropView);
}
