/*
 * Declares the operations the share helpers call on one injected object: image path creation,
 * starting a share, result forwarding, clearing and click callbacks.
 */
package com.milavan.wireless.share;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public interface IShareBusiness {
    String genImagePath(Activity activity);

    void shareCallBack(int requestCode, int resultCode, Intent data);

    void share(Activity activity, ShareDateSet shareDateSet, ArrayList<String> shareCodes);

    void clear();

    void setShareClickCallBack(ShareBusiness.ShareClickCallBack shareClickCallBack);
}
