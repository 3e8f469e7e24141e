/*
 * Send-record list BaseView. It takes a page of orders plus a replace flag and tracks end-of-list
 * and error flags. It also ends pull-to-refresh, shows an error or normal empty layout, and jumps
 * from a list position using a SendRecordJumpPrefix.
 */
package com.milavan.wireless.postman.presentation.view;

import com.milavan.wireless.mvp.model.orange.SendRecordJumpPrefix;
import com.milavan.wireless.mvp.view.BaseView;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderInfoEntity;

import java.util.List;

public interface ISendRushRecordView extends BaseView {
    public void jump(int position,SendRecordJumpPrefix sendRecordJumpPrefix);

    public void swapData(List<PostmanOrderInfoEntity> data, boolean replace);

    public void setListEnd(boolean end);

    public void setListError(boolean error);

    public void notifyDataChanged();

    public void pullRefreshComplete();

    public void showEmptyErrorLayout();

    public void showEmptyNormalLayout();

}
