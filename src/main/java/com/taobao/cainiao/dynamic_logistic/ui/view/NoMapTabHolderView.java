package com.taobao.cainiao.dynamic_logistic.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.cainiao.logistic.ui.view.ListItemBase;

import java.util.Map;

import unnamed.LogisticProtocolUtils;

/**
 * The first row of the logistic detail list when no map shows: an empty row as high as the header
 * above the list (action bar, and the package tab while it shows), so the cards start below it.
 */
public class NoMapTabHolderView extends ListItemBase {

    public NoMapTabHolderView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = new View(mContext);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                LogisticProtocolUtils.INSTANCE.getNotTouchHeight(true)));
        return view;
    }

    @Override
    public Object getData() {
        return null;
    }

    /**
     * Reads "showPackageTab" (a Boolean); a missing value counts as shown.
     */
    @Override
    public void setData(Map<String, Object> data) {
        Object showPackageTab = data != null ? data.get("showPackageTab") : null;
        boolean showTab = !(showPackageTab instanceof Boolean) || (Boolean) showPackageTab;
        if (mView == null || mView.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        params.height = LogisticProtocolUtils.INSTANCE.getNotTouchHeight(showTab);
        mView.setLayoutParams(params);
    }
}
