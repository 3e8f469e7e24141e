/*
 * Shows a notice card in the list. createView inflates the tips layout. setData looks up the tips
 * view and passes it the LogisticsPackageDO stored under "notice_card_template", along with the JS
 * manager given at construction. All four margins are zero.
 */
package com.taobao.cainiao.logistic.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager;
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO;
import com.taobao.cainiao.logistic.ui.view.component.LogisticDetailTipsView;

import java.util.Map;

/**
 * 异常提示item
 */

public class TipsItemView extends ListItemBase {

    private Context mContext;

    private LogisticDetailTipsView tipsView;

    private LogisticDetailJsManager mJSManager;

    public TipsItemView(Context context, LogisticDetailJsManager JSManager) {
        super(context);
        mContext = context;
        mJSManager = JSManager;
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.logistic_detail_exception_tips_item_layout, null);
        return view;
    }

    @Override
    public void setData(Map<String, Object> data) {
        // data is read without a null check, so callers must pass a map. A map without the key
        // leaves the view as it was.
        if (mView != null && data.containsKey("notice_card_template")) {
            tipsView = (LogisticDetailTipsView) mView.findViewById(R.id.tips_view);
            LogisticsPackageDO lpdo = (LogisticsPackageDO) data.get("notice_card_template");
            // The first argument is always null here; the package object and the JS manager are
            // all that this item passes to the tips view.
            tipsView.setData(null, lpdo, mJSManager);
        }
    }

    @Override
    public int getMarginLeft() {
        return 0;
    }

    @Override
    public int getMarginRight() {
        return 0;
    }

    @Override
    public int getMarginTop() {
        return 0;
    }

    @Override
    public int getMarginBottom() {
        return 0;
    }

    @Override
    public Object getData() {
        return null;
    }
}
