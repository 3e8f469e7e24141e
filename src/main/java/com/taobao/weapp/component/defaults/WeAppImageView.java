package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.WeAppMessageCenter;
import com.taobao.weapp.WeAppResourceManager;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;
import com.taobao.weapp.view.WeBasicImageview;

import java.util.Map;

/**
 * The "image" component: a picture (data binding "src", else "image") loaded through the app's
 * image adapter on the UI thread, and released by the page's recycle manager when far from the
 * screen; the registered default image shows until it loads.
 */
public class WeAppImageView extends WeAppComponent {

    public WeAppImageView(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void initView() {
        WeBasicImageview imageView = new WeBasicImageview(context);
        int defaultImage = WeAppResourceManager.getInstance().getDefaultImage();
        if (defaultImage != 0) {
            imageView.setImageResource(defaultImage);
        }
        view = imageView;
        if (engine != null) {
            engine.getRecycleImageManager().addImage(this);
        }
    }

    /** The picture's address. */
    public String getImageUrl() {
        String url = mDataManager.getStringFromDataBinding("src");
        return url != null ? url : mDataManager.getStringFromDataBinding("image");
    }

    @Override
    protected void bindingData() {
        String url = getImageUrl();
        if (url == null || engine == null) {
            return;
        }
        boolean inList = configurableViewDO != null && configurableViewDO.isFromList();
        engine.sendMessage(inList ? WeAppMessageCenter.MsgType.LOAD_LIST_IMAGE : WeAppMessageCenter.MsgType.LOAD_IMAGE,
                this, (ImageView) view, url);
    }
}
