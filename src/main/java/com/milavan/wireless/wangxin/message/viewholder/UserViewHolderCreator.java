/*
 * Makes message view holders for one fixed chat side. withDirection returns a new anonymous
 * creator that carries the direction and forwards createViewHolder to this one. Its create call
 * then passes that stored direction through.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.view.View;

public abstract class UserViewHolderCreator implements ViewHolderCreator {
    /**
     * Set only on the copy that withDirection returns, so create on any other instance passes
     * null.
     */
    private UserViewHolder.ViewDirection direction;

    @Override
    public MessageViewHolder create(View viewItem) {
        MessageViewHolder viewHolder = createViewHolder(viewItem, direction);
        return viewHolder;
    }

    public abstract MessageViewHolder createViewHolder(View viewItem, UserViewHolder.ViewDirection direction);

    public UserViewHolderCreator withDirection(UserViewHolder.ViewDirection direction) {
        UserViewHolderCreator creator = new UserViewHolderCreator() {
            @Override
            public MessageViewHolder createViewHolder(View viewItem, UserViewHolder.ViewDirection direction) {
                // The outer instance's method is called explicitly, because an unqualified call
                // would recurse into this override.
                return UserViewHolderCreator.this.createViewHolder(viewItem, direction);
            }
        };
        creator.direction = direction;
        return creator;
    }
}
