/*
 * Abstract FrameLayout base for the station master item views. The three-argument constructor,
 * which the other two reach, stores the context and then calls the subclass's initViews;
 * setItemInfo later binds a model to the view. setMark and setPresenter store their argument in
 * public fields that subclasses read, as StationMaterDXTemplateView reads mPresenter to get its DX
 * card manager. Both setters first check the static $ipChange hook and, when it is set, forward
 * the call to it and skip their own body.
 */
package com.milavan.wireless.stationmaster.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.stationmaster.StationMasterPresenter;
import com.milavan.wireless.stationmaster.entity.BaseStationMasterModel;

public abstract class BaseStationMasterView extends FrameLayout {

    public transient static volatile IpChange $ipChange;
    public String mark;
    public Context mContext;
    public StationMasterPresenter mPresenter;

    public BaseStationMasterView(@NonNull Context context) {
        this(context, null);
    }

    public BaseStationMasterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseStationMasterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // initViews runs inside the base constructor, before any subclass field initialisers or
        // constructor body have run, so overrides can rely on mContext but not on subclass fields
        // already holding values.
        initViews();
    }

    /**
     * 初始化与item对应的视图
     */
    public abstract void initViews();

    public abstract void setItemInfo(BaseStationMasterModel itemInfo);

    public void setMark(String mark) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("410a3ba0", new Object[]{this, mark});
            return;
        }
        this.mark = mark;
    }

    public void setPresenter(StationMasterPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("640c16e1", new Object[]{this, presenter});
            return;
        }
        mPresenter = presenter;
    }

    /**
     * Handles no method names: it evaluates the name's hash and then always throws
     * InstantReloadException naming the method, its hash and this class's path.
     */
    public static Object ipc$super(BaseStationMasterView view, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/stationmaster/view/BaseStationMasterView"));
    }
}
