/*
 * Image-load listener for the activity banner. When the image arrives it is shown in mActiveItem
 * and made clickable, opening the URL given at construction.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AbstractPackageListFragment$5 implements ImageLoadingListener
{

    AbstractPackageListFragment$5(AbstractPackageListFragment fragment, String s)
    {
        this.fragment = fragment;
        url = s;
    }

    public void onLoadingCancelled(String s, View view)
    {
    }

    public void onLoadingComplete(String s, View view, Bitmap loadedImage)
    {
        // The load finishes asynchronously, so the result is skipped when the fragment has no
        // activity, the activity is finishing, or the view field has been unbound.
        if(null == fragment.getActivity() || fragment.getActivity().isFinishing() || null == fragment.mActiveItem)
            return;

        // A null bitmap leaves the banner hidden and without a click listener.
        if(null != loadedImage)
        {
            fragment.mActiveItem.setImageBitmap(loadedImage);
            fragment.mActiveItem.setVisibility(View.VISIBLE);
            fragment.mActiveItem.setOnClickListener(new AbstractPackageListFragment$5$1(this));
        }

    }

    /**
     * A failed or cancelled load leaves the banner as it was, since these callbacks do nothing.
     */
    public void onLoadingFailed(String s, View view, FailReason failReason)
    {

    }

    public void onLoadingStarted(String s, View view)
    {
    }

    final AbstractPackageListFragment fragment;
    final String url;

}
