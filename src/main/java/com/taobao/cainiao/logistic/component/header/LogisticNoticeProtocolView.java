package com.taobao.cainiao.logistic.component.header;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel;
import com.taobao.cainiao.logistic.ui.newview.LogisticDxProtocolView;

/**
 * The notice under the detail page's action bar: the first template of the
 * GUOGUO_LOGISTIC_GROUP_NOTICE head group, drawn as its DX template. A null model hides it.
 */
public class LogisticNoticeProtocolView extends LogisticDxProtocolView {

    public LogisticNoticeProtocolView(Context context) {
        this(context, null);
    }

    public LogisticNoticeProtocolView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticNoticeProtocolView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setData(LogisticMtopTemplateModel model) {
        if (model == null || model.render == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        super.setData(model);
    }
}
