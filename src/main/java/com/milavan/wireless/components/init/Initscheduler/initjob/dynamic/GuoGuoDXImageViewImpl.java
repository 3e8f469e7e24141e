/*
 * Gives DinamicX image widgets Fresco SimpleDraweeView views and loads URLs into them. buildView
 * creates the view, and setImage picks a loader from the URL: GIF URLs go to the GIF loader, URLs
 * containing ".apng" to the animated-image loader, and all others to the drawee with no fade,
 * center crop and an optional placeholder.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.IDXWebImageInterface;

public class GuoGuoDXImageViewImpl implements IDXWebImageInterface {
    public static transient volatile IpChange $ipChange;

    @Override // com.taobao.android.dinamicx.widget.IDXWebImageInterface
    public ImageView buildView(Context context) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new SimpleDraweeView(context) : (ImageView) ipChange.ipc$dispatch("92868382", new Object[]{this, context});
    }

    @Override // com.taobao.android.dinamicx.widget.IDXWebImageInterface
    public void setImage(ImageView imageView, String url, DXImageWidgetNode.ImageOption option) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("890f7f52", new Object[]{this, imageView, url, option});
            return;
        }
        // A null or empty URL returns early and leaves whatever the view already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The GIF check runs first, so a URL that counts as GIF goes to the GIF loader even if it
        // also contains ".apng".
        if (ImageLoaderTempUtil.getInstance().isGifUrl(url)) {
            ImageLoaderTempUtil.getInstance().loadGifImage(imageView, url);
            return;
        }
        // Matches ".apng" anywhere in the URL, query string included; a load failure is only
        // logged, and the view keeps its previous content.
        if (url.contains(".apng")) {
            try {
                MilavanLog.d("GuoGuoDXImageViewImpl", "load apng");
                ImageLoaderSupport.getInstance().loadAnimateImage(imageView, url);
            } catch (Exception e) {
                MilavanLog.e("GuoGuoDXImageViewImpl", "apng load error:" + e.getMessage());
            }
            return;
        }
        // The cast works only for views made by buildView; any other ImageView type throws
        // ClassCastException here.
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
        simpleDraweeView.getHierarchy().setFadeDuration(0);
        simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // The placeholder is set only for a non-null option with a non-zero resource id; otherwise
        // the hierarchy keeps the placeholder it already had.
        if (option != null && option.placeHolderResId != 0) {
            simpleDraweeView.getHierarchy().setPlaceholderImage(option.placeHolderResId);
        }
        simpleDraweeView.setImageURI(url);
    }
}
