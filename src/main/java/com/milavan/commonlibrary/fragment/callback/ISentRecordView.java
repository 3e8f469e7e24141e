/*
 * View contract whose seven void methods cover two empty layouts, end and error flags, swapping in
 * a SendRecordListDTO list, change notification and pull-refresh completion.
 */
package com.milavan.commonlibrary.fragment.callback;

import com.milavan.commonlibrary.net.domain.SendRecordListDTO;

import java.util.List;

public interface ISentRecordView {

    void showEmptyErrorLayout();

    void showEmptyNormalLayout();

    void setListEnd(boolean isEnd);

    void setListError(boolean isError);

    void swapData(List<SendRecordListDTO> records, boolean isResetSize);

    void notifyDataChanged();

    void pullRefreshComplete();


}
