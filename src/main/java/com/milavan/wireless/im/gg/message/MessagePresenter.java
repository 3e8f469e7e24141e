/*
 * Forwards label-template and red-packet detail queries from a view to API objects obtained with
 * getInstance, and hands results back to the view through two onEvent overloads. The query methods
 * return nothing, so the view is updated only when a matching event is passed to onEvent. bindView
 * must have been called first; failed, empty or null events are dropped silently.
 */
package com.milavan.wireless.im.gg.message;

import com.milavan.wireless.im.gg.message.label.TemplateListAPI;
import com.milavan.wireless.im.gg.message.label.TemplateListEvent;
import com.milavan.wireless.im.gg.message.label.TemplateListResponseData;
import com.milavan.wireless.im.gg.message.packet.detail.MtopRedPacketSendDetailAPI;
import com.milavan.wireless.im.gg.message.packet.detail.RedPacketSendDetailEvent;
import com.milavan.wireless.im.ui.packet.detail.RedPacketSendDetail;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class MessagePresenter extends BasePresenter implements IMessageContract.Presenter {
    private static final String TAG = "MessagePresenter";

    private TemplateListAPI templateListAPI = null;

    private MtopRedPacketSendDetailAPI redPacketSendDetailAPI;

    /**
     * Set only by bindView; while it is null, both onEvent handlers discard every event.
     */
    private IMessageContract.View mView;

    public MessagePresenter() {
        templateListAPI = TemplateListAPI.getInstance();
        redPacketSendDetailAPI = MtopRedPacketSendDetailAPI.getInstance();
    }

    public void bindView(IMessageContract.View view) {
        mView = view;
    }

    @Override
    public void queryTemplateList(String namespace, String logisticStatus) {
        // Nothing comes back from this call; the view changes only when a TemplateListEvent
        // reaches onEvent.
        templateListAPI.queryTemplateList(namespace, logisticStatus);
    }

    @Override
    public void requestRedPacketSendDetail(Long clusterId) {
        redPacketSendDetailAPI.queryRedPacketSendDetail(clusterId);
    }

    public void onEvent(TemplateListEvent event) {
        // A failed event, missing data or unbound view ends the call with no rendering and no
        // error shown.
        if (event == null || !event.isSuccess() || event.data == null || mView == null) {
            return;
        }
        TemplateListResponseData data = event.data;
        mView.renderLabelView(data);
    }

    public void onEvent(RedPacketSendDetailEvent event) {
        // Same guard as the template handler, so showRedPacketSendDetail never receives null data.
        if (event == null || !event.isSuccess() || event.data == null || mView == null) {
            return;
        }
        RedPacketSendDetail data = event.data;
        mView.showRedPacketSendDetail(data);
    }

}
