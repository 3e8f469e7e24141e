package com.taobao.cainiao.service.business;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.taobao.cainiao.service.base.CommonService;

/**
 * The app's common UI of the logistic detail, looked up by name with the service managers: the
 * page's loading state (and whether it is a skeleton), the picture shown while the map loads, a
 * lottie view for an animation, and the mark that keeps a view out of the page-load timing.
 */
public interface LogisticDetailCommonUIBusiness extends CommonService {
    void showLoading(boolean show);

    boolean isShowLoadingSkeletonView();

    Drawable getMapLoadingDrawable(Context context);

    View getLottieView(Context context, String lottieUrl, String defaultImage);

    void setTagByAPM(View view, boolean valid);
}
