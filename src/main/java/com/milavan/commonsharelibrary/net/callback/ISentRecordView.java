package com.milavan.commonsharelibrary.net.callback;

import com.milavan.commonsharelibrary.event.BaseErrorEvent;
import com.milavan.commonsharelibrary.net.domain.SendRecordListDTO;

import java.util.List;

/**
 * The station send record list page, as its presenter drives it: rows, list end and error
 * states, and the empty layouts.
 */
public interface ISentRecordView {

    void requestError(BaseErrorEvent event);

    void showEmptyErrorLayout();

    void showEmptyNormalLayout();

    void setListEnd(boolean isEnd);

    void setListError(boolean isError);

    void swapData(List<SendRecordListDTO> records, boolean append);

    void notifyDataChanged();

    void pullRefreshComplete();
}
