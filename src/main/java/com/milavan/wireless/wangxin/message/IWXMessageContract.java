/*
 * Pairs a view contract for refreshing message lists with an empty presenter contract.
 */
package com.milavan.wireless.wangxin.message;

public interface IWXMessageContract {

    interface View {
        void updateLatestWXMessages();

        void updateOriginalWXMessages(boolean isAllRead);
    }

    interface Presenter {

    }
}
