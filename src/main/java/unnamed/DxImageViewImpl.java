/*
 * Renders DX image widgets with Fresco SimpleDraweeViews. setImage runs the URL through
 * mapImageUrl and, in dark mode, DarkModeImageResolver, then sends GIF and APNG URLs to their own
 * loaders; other images get scale type and placeholder set and load either by setImageURI or
 * through loadWithCallback, chosen by a remote config switch. The callback path adds a loading
 * placeholder for views under banner layouts at submit time and records failures to
 * MonitorManager.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.components.imageloader.ImageLoaderTempUtil;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.phenix.intf.PhenixFacade;
import com.milavan.wireless.utils.StringUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.widget.DXImageWidgetNode;
import com.taobao.android.dinamicx.widget.IDXWebImageInterface;

import java.util.HashMap;

public class DxImageViewImpl implements IDXWebImageInterface {

    public static transient volatile IpChange $ipChange;
    public static final String IMAGE_LOAD_MODULE = "CN_DX_IMAGE_LOAD";
    public static final String LOAD_SUCCESS_EVENT = "load_success";
    public static final String LOAD_FAILED_EVENT = "load_failed";

    @Override
    public ImageView buildView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ImageView) ipChange.ipc$dispatch("92868382", new Object[]{this, context});
        }
        // setImage, loadWithCallback and setLoadingPlaceholder cast the view back to
        // SimpleDraweeView, so their static-image paths rely on views built here.
        return new SimpleDraweeView(context);
    }

    @Override
    public void setImage(ImageView imageView, String url, DXImageWidgetNode.b bVar) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e65c43c0", new Object[]{this, imageView, url, bVar});
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String mapUrl = mapImageUrl(url);
        // Dark mode is checked on the view's context after the URL swaps, so a swapped URL can
        // still be turned into its dark-mode form.
        if (ThemeUtils.instance.isDarkMode(imageView.getContext())) {
            mapUrl = DarkModeImageResolver.instance.toDarkModeUrl(mapUrl);
        }
        // A URL is treated as GIF if ImageLoaderTempUtil says so or if its part before the first ?
        // ends in .gif; e.g. a.gif?w=10 splits to a.gif and takes the GIF loader.
        if (ImageLoaderTempUtil.getInstance().isGifUrl(mapUrl)) {
            ImageLoaderTempUtil.getInstance().loadGifImage(imageView, mapUrl);
        } else if (mapUrl != null && mapUrl.contains("?") && mapUrl.split("\\?")[0].endsWith(".gif")) {
            ImageLoaderTempUtil.getInstance().loadGifImage(imageView, mapUrl);
        } else {
            // Any URL containing .apng, even in its query, goes to the animated loader; on success
            // or logged error the method returns, so no scale type, placeholder or Fresco load
            // follows.
            if (mapUrl.contains(".apng")) {
                try {
                    MilavanLog.d("GuoGuoDXImageViewImpl", "load apng");
                    ImageLoaderFacade.getInstance().loadAnimateImage(imageView, mapUrl);
                } catch (Exception e) {
                    MilavanLog.e("GuoGuoDXImageViewImpl", "apng load error:" + e.getMessage());
                }
                return;
            }
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
            // Fade is off and CENTER_CROP is the default before the config check, so with the
            // switch off or any other view scale type the image is center-cropped.
            simpleDraweeView.getHierarchy().setFadeDuration(0);
            simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            // With config_cubex/scaleTypeSwitch at its default "true", a FIT_XY or FIT_CENTER
            // scale type set on the ImageView is copied into the hierarchy.
            if (StringUtil.equals(OrangeConfigManager.getInstance().getConfig("config_cubex", "scaleTypeSwitch", "true"), "true")) {
                if (imageView.getScaleType() == ImageView.ScaleType.FIT_XY) {
                    simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                } else if (imageView.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
                    simpleDraweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                }
            }
            // A null bVar or an hSz of 0 keeps the existing placeholder; any other hSz is used as
            // a placeholder resource id.
            if (!(bVar == null || bVar.hSz == 0)) {
                simpleDraweeView.getHierarchy().setPlaceholderImage(bVar.hSz);
            }
            // home/DX_IMAGE_CALLBACK_ENABLE defaults to "true"; setImageURI loads with neither the
            // banner placeholder check nor failure monitoring.
            if (TextUtils.equals(OrangeConfigManager.getInstance().getConfig("home", "DX_IMAGE_CALLBACK_ENABLE", "true"), "true")) {
                loadWithCallback(imageView, mapUrl);
            } else {
                simpleDraweeView.setImageURI(mapUrl);
            }
        }
    }

    private void loadWithCallback(ImageView imageView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("aec2056d", new Object[]{this, imageView, url});
            return;
        }
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
        // Each call builds a new controller for url and replaces the view's previous one; the
        // listener keeps imageView and url for its callbacks.
        simpleDraweeView.setController(Fresco.newDraweeControllerBuilder().setControllerListener(new BaseControllerListener<ImageInfo>() {

            public static transient volatile IpChange $ipChange;

            public void onSubmit(String str, Object obj) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    super.onSubmit(str, obj);
                    // Runs at submit, so a banner placeholder is in place before the image is set.
                    DxImageViewImpl.this.checkBannerLayout(imageView);
                    return;
                }
                ipChange.ipc$dispatch("960d3c04", new Object[]{this, str, obj});
            }

            public void onFinalImageSet(String str, ImageInfo imageInfo, Animatable animatable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("589a3e9a", new Object[]{this, str, imageInfo, animatable});
                }
            }

            public void onFailure(String str, Throwable th) {
                String str2;
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("Url", url);
                    // With a null throwable the message is empty and no reason key is added, so
                    // the map holds only Url.
                    if (th != null) {
                        str2 = th.getMessage();
                        hashMap.put("reason", str2);
                    } else {
                        str2 = "";
                    }
                    // The module literal equals IMAGE_LOAD_MODULE; the event is LOAD_FAILED_EVENT
                    // with a constant code string.
                    MonitorManager.getInstance().recordFailure("CN_DX_IMAGE_LOAD", DxImageViewImpl.LOAD_FAILED_EVENT, "8888", str2, hashMap);
                    return;
                }
                ipChange.ipc$dispatch("bae09e79", new Object[]{this, str, th});
            }
        }).setUri(url).build());
    }

    // Images inside the banner layouts get an animated loading placeholder.
    private void checkBannerLayout(ImageView imageView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("adc956a4", new Object[]{this, imageView});
            return;
        }
        // Checks the ancestor four levels up: if it is a DXRootView whose expand widget node's LK
        // returns non-null for the slide-layout name, the placeholder is set; each getParent is
        // null-checked first, so shallow views simply fail the test.
        if (imageView != null && imageView.getParent() != null && imageView.getParent().getParent() != null && imageView.getParent().getParent().getParent() != null && (imageView.getParent().getParent().getParent().getParent() instanceof DXRootView) && ((DXRootView) imageView.getParent().getParent().getParent().getParent()).getExpandWidgetNode().LK("guoguo_banner_area_slide_layout") != null) {
            setLoadingPlaceholder(imageView);
        }
        // Same test two levels up with big_banner; the two tests are independent, so a view
        // matching both sets the placeholder twice.
        if (imageView != null && imageView.getParent() != null && (imageView.getParent().getParent() instanceof DXRootView) && ((DXRootView) imageView.getParent().getParent()).getExpandWidgetNode().LK("big_banner") != null) {
            setLoadingPlaceholder(imageView);
        }
    }

    private void setLoadingPlaceholder(ImageView imageView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c2b21ee5", new Object[]{this, imageView});
            return;
        }
        // The animated raw resource from PhenixFacade is tried first; if loading it throws, the
        // static drawable replaces it and the error is logged, both shown CENTER_INSIDE.
        try {
            ((SimpleDraweeView) imageView).getHierarchy().setPlaceholderImage(PhenixFacade.getInstance().getRawDrawable(R.raw.milavan_new_loading), ScalingUtils.ScaleType.CENTER_INSIDE);
        } catch (Exception e) {
            ((SimpleDraweeView) imageView).getHierarchy().setPlaceholderImage(R.drawable.milavan_new_loading_static, ScalingUtils.ScaleType.CENTER_INSIDE);
            MilavanLog.e("GuoGuoDXImageViewImpl", "apng placeholder load error:" + e.getMessage());
        }
    }

    /**
     * Swaps two specific URLs by exact match; any other string, null included, comes back
     * unchanged.
     */
    private String mapImageUrl(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("1b258710", new Object[]{this, str});
        } else if (TextUtils.equals(str, "https://gw.alicdn.com/imgextra/i3/O1CN01iTthXg1oVqb5IIErt_!!6000000005231-2-tps-1125-84.png")) {
            return "https://gw.alicdn.com/imgextra/i4/O1CN01pNt1Es1roZlmsOMAv_!!6000000005678-2-tps-1125-84.png";
        } else {
            return TextUtils.equals(str, "https://gw.alicdn.com/imgextra/i1/O1CN01qbNR8q1yOC8RqNmVL_!!6000000006568-2-tps-750-580.png") ? "https://gw.alicdn.com/imgextra/i4/O1CN01v6wC3M1h9gFUGee0j_!!6000000004235-2-tps-750-580.png" : str;
        }
    }
}
