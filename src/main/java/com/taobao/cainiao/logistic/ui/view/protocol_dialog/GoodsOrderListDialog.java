package com.taobao.cainiao.logistic.ui.view.protocol_dialog;

import android.content.Context;

import com.taobao.cainiao.logistic.component.protocolvo.TapEventListener;
import com.taobao.cainiao.logistic.ui.view.protocol_dialog.goodsdialog.GoodsDialogVo;
import com.taobao.cainiao.logistic.ui.view.protocol_dialog.goodsdialog.GoodsOrderListV2Dialog;

/**
 * The brand goods order list: the same goods dialog data, shown by the goods order list dialog.
 */
public class GoodsOrderListDialog implements IProtocolDialog<GoodsDialogVo> {

    private final GoodsOrderListV2Dialog dialog = new GoodsOrderListV2Dialog();

    @Override
    public Class<GoodsDialogVo> getProtocolVoClass() {
        return GoodsDialogVo.class;
    }

    @Override
    public void showDialog(Context context, GoodsDialogVo data) {
        dialog.showDialog(context, data);
    }

    @Override
    public void setTapEventListener(TapEventListener eventListener) {
        dialog.setTapEventListener(eventListener);
    }
}
