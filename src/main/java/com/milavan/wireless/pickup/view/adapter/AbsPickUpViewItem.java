package com.milavan.wireless.pickup.view.adapter;

import android.content.Context;
import android.view.View;

import com.milavan.wireless.pickup.bifrost.IBifrostJsManager;
import com.milavan.wireless.pickup.entity.page.PickUpSpotDTO;

/**
 * 取件屏端，自动调用 createView 然后 bind 来绑定 view
 *
 * @see PickUpBaseViewHolder
 * @see PickUpListRecyclerAdapter
 */
public abstract class AbsPickUpViewItem {
    protected Context mContext;
    public IBifrostJsManager mJsManager;
    private View mView;

    /**
     * The context and mJsManager are kept for createView and bind in subclasses.
     */
    public AbsPickUpViewItem(Context context, IBifrostJsManager jsManager) {
        this.mContext = context;
        this.mJsManager = jsManager;
    }

    /**
     * 获得创建的 View，进行缓存
     */
    public View getView() {
        mView = createView();
        return mView;
    }

    /**
     * 创建 View 对象
     */
    protected abstract View createView();

    /**
     * 绑定 View 对象
     */
    public abstract void bind(PickUpSpotDTO data, int position);
}
