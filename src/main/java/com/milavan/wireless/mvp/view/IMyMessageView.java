/*
 * Callback through which a message screen learns that a message query or delete succeeded.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.wireless.acds.business.datamodel.MCMessageInfo;

import java.util.List;

public interface IMyMessageView {
    void onQuerySuccess(List<MCMessageInfo> messageInfoList);
    void onDeleteSuccess();
}
