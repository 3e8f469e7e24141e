package com.taobao.update.adapter;

/**
 * The user's answer to an update prompt, with the prompt's title under the name the confirm
 * dialog reads.
 */
public interface UserAction extends com.taobao.update.adapter.notify.UserAction {

    default String getTitleText() {
        return getTitle();
    }
}
