/*
 * Forwards image loading to the IImageAdapter that AdapterManager finds, and turns relative image
 * paths into full URLs. Each load method looks the adapter up again on every call instead of
 * caching it. The three loadImage overloads call the adapter without checking it, whereas the
 * animated and transfer calls do nothing, or return null, when no adapter is found.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.RawRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.adapter.img.ILoadAnimateCallback;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.adapter.img.ITransferAnimateCallback;

/**
 * 图片加载适配器
 */
public class ImageLoaderHelper {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static ImageLoaderHelper instance = null;

    private ImageLoaderHelper() {
    }

    public static ImageLoaderHelper getInstance() {
        if (instance == null) {
            instance = new ImageLoaderHelper();
        }
        return instance;
    }

    /**
     * Unlike the animated loads, this makes no null check, so an IImageAdapter must already be
     * registered.
     */
    public void loadImage(ImageView imageView, String imageUrl) {
        IImageAdapter adapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        adapter.loadImage(imageView, imageUrl);
    }

    /**
     * Requires a registered adapter, just like the URL overload.
     */
    public void loadImage(ImageView imageView, AnyImageViewParam anyImageViewParam) {
        IImageAdapter adapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        adapter.loadImage(imageView, anyImageViewParam);
    }

    /**
     * Returns the adapter's Drawable for the raw resource, or null when no adapter is found.
     */
    public Drawable loadAnimateImage(ImageView imageView, @RawRes int resId) {
        IImageAdapter adapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        return adapter != null ? adapter.loadAnimateImage(imageView, resId) : null;
    }

    public void loadAnimateImage(ImageView imageView, String imageUrl) {
        IImageAdapter adapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (adapter != null) {
            adapter.loadAnimateImage(imageView, imageUrl);
        }
    }

    public void loadAnimateImage(ImageView imageView, String imageUrl, ILoadAnimateCallback callback) {
        IImageAdapter adapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (adapter != null) {
            adapter.loadAnimateImage(imageView, imageUrl, callback);
        }
    }

    public void transferAnimateImage(String imageUrl, ITransferAnimateCallback callback) {
        IImageAdapter adapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        if (adapter != null) {
            adapter.transferAnimateImage(imageUrl, callback);
        }
    }


    /**
     * Callback form of a static load; it also needs an adapter to be present.
     */
    public void loadImage(String imgUrl, ILoadCallback callback) {
        IImageAdapter adapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        adapter.loadImage(imgUrl, callback);
    }

    /**
     * Filled on the first relative-path lookup and reused afterward. An empty config value leaves
     * it empty, so the config is read again on the next call.
     */
    private static String cdnPrefix;

    public static String adapterImageUrl(String imgPath) {
        String imgUrl = imgPath;
        if (TextUtils.isEmpty(imgPath)) {
            imgUrl = null;
        } else if (!imgPath.startsWith("http://") && !imgPath.startsWith("https://")) {
            if (TextUtils.isEmpty(cdnPrefix)) {
                // Reads package_list_goods_picture_cdn from the package config group and uses the
                // built-in address when the setting is absent.
                cdnPrefix = ConfigManager.getInstance().getConfig("package", "package_list_goods_picture_cdn", "http://gw2.alicdn.com/i1/");
            }
            imgUrl = cdnPrefix + imgPath;
        }
        return imgUrl;
    }

}
