/*
 * Builds a message view holder around a given root view.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.view.View;

public interface ViewHolderCreator {

    MessageViewHolder create(View rootView);

}
