/*
 * Base for chat message rows in a RecyclerView. The constructor finds the time label in the item
 * view, and subclasses supply bindData and inflateStub. The adapter is attached after
 * construction. Two callback interfaces let outside code build a context menu for a message and
 * handle the item chosen from it.
 */
package com.milavan.wireless.im.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.im.message.Message;

abstract public class MessageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static hook shared by every instance. When it is non-null, each method that checks it
     * forwards its call with a key string and its arguments, then skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    public TextView timeText;
    public MessageAdapter messageAdapter;

    public MessageViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the item layout has no time_text view, so timeText can be
        // null.
        timeText = (TextView) itemView.findViewById(R.id.time_text);
    }

    public void setMessageAdapter(MessageAdapter messageAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("14079132", new Object[]{this, messageAdapter});
            return;
        }

        this.messageAdapter = messageAdapter;
    }

    /**
     * Always throws InstantReloadException naming the requested method, its hash code and this
     * class; a null name throws NullPointerException at the first hashCode call instead.
     */
    public static Object ipc$super(MessageViewHolder holder, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/im/ui/viewholder/MessageViewHolder"));
    }

    /**
     * Called for each bind, including when a recycled holder gets a different message, so
     * implementations should overwrite every view they set.
     */
    abstract public void bindData(Message message);

    abstract public void inflateStub();

    //default not force show
    public boolean isForceShowCreateTime(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("f0e63812", new Object[]{this});
        }

        return false;
    }

    public interface OnCreateContextMenuListener {
        void onCreateContextMenu(ContextMenu contextMenu, View view, Message message);
    }

    public interface onContextItemSelectedListener {
        boolean onContextItemSelected(MenuItem item, Message message);
    }

}
