package com.milavan.wireless.im.ui.viewholder;

import android.view.View;

/**
 * Builds a message view holder around a row view of its view type.
 */
public interface ViewHolderCreator {

    MessageViewHolder create(View view);
}
