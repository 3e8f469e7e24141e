package unnamed;

import android.widget.ImageView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.adapter.img.IImageRenderCallback;
import com.milavan.wireless.adapter.img.ILoadCallback;

/**
 * 图片加载: the screens' entry to the registered image adapter, as ImageLoaderHelper is.
 */
public class ImageLoader {

    private static ImageLoader instance = null;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadImage(ImageView imageView, String imageUrl) {
        IImageAdapter adapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        adapter.loadImage(imageView, imageUrl);
    }

    public void loadImage(ImageView imageView, AnyImageViewParam param) {
        IImageAdapter adapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        adapter.loadImage(imageView, param);
    }

    public void loadImage(ImageView imageView, AnyImageViewParam param, IImageRenderCallback callback) {
        IImageAdapter adapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        adapter.loadImage(imageView, param, callback);
    }

    public void loadImage(String imgUrl, ILoadCallback callback) {
        IImageAdapter adapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        adapter.loadImage(imgUrl, callback);
    }

    public void displayImage(ImageView imageView, AnyImageViewParam param) {
        loadImage(imageView, param);
    }
}
