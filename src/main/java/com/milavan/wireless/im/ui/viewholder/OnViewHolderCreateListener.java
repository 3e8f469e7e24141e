package com.milavan.wireless.im.ui.viewholder;

/**
 * Told each time the message list makes a view holder.
 */
public interface OnViewHolderCreateListener {

    void onCreate(MessageViewHolder viewHolder);
}
