/*
 * Renders a red packet message as a tip text inside a left or right bubble, and runs its tap flow.
 * Each inflate hook loads the layout for its side into the stub, then finds that side's content
 * layout in the row root and gives it the red packet background. bindModel sets the tip and
 * installs a click handler. A tap shows a cancelable progress dialog and hands the message to
 * OnRedPacketClickListener with a callback that dismisses the dialog. The cancel menu is turned
 * off for these rows.
 */
package com.milavan.wireless.im.ui.viewholder;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.creator.RedPacketMessageContent;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.im.ui.MessageReSendProxy;

public class RedPacketViewHolder extends UserViewHolder {
    public static transient volatile IpChange $ipChange;
    /**
     * Read when the bubble is tapped and when the dialog is cancelled, not when the row is bound,
     * so it may be set before or after binding.
     */
    private OnRedPacketClickListener onRedPacketClickListener;
    private View contentLayout;
    private View contentView;
    private TextView tipTextView;

    public RedPacketViewHolder(View itemView, ViewDirection direction, MessageReSendProxy messageReSendProxy) {
        super(itemView, direction, messageReSendProxy);
    }

    @Override
    public void inflateLeftView(View root, ViewStub stub) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("12b1142c", new Object[]{this, root, stub});
            return;
        }

        // The side picks three things together: the stub layout, the content layout id and the
        // background drawable. The right side uses the mirrored set.
        inflateView(stub, R.layout.im_message_red_packet_left);
        contentLayout = root.findViewById(R.id.left_content_layout);
        contentLayout.setBackgroundResource(R.drawable.im_red_packet_bg_left);
    }

    @Override
    public void inflateRightView(View root, ViewStub stub) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bc5cde13", new Object[]{this, root, stub});
            return;
        }

        inflateView(stub, R.layout.im_message_red_packet_right);
        contentLayout = root.findViewById(R.id.right_content_layout);
        contentLayout.setBackgroundResource(R.drawable.im_red_packet_bg_right);
    }

    /**
     * Shared by both sides. The layout is set before inflating because a ViewStub inflates only
     * once. The inflated view and its txtTip label are cached for bindModel.
     */
    private void inflateView(ViewStub stub, int resId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("834aca12", new Object[]{this, stub, new Integer(resId)});
            return;
        }

        stub.setLayoutResource(resId);
        contentView = stub.inflate();
        tipTextView = (TextView) contentView.findViewById(R.id.txtTip);
    }

    @Override
    public void bindModel(final Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("6aac25d2", new Object[]{this, message});
            return;
        }

        RedPacketMessageContent content = message.getMessageContent(RedPacketMessageContent.class);
        // Only the tip text is shown. The click handler below is rebuilt on each bind so that it
        // refers to the current message.
        tipTextView.setText(content.getTip());

        contentView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                    return;
                }

                // Empty title, a fixed wait message, not indeterminate, and cancelable, so the
                // user can dismiss it with back; that fires the cancel listener below.
                final ProgressDialog dialog = ProgressDialog.show(v.getContext(), "", "请稍后", false, true);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("f4ed3926", new Object[]{this, dialog});
                            return;
                        }

                        // Cancelling closes the dialog and tells the listener. Nothing here stops
                        // work that onClick already started.
                        if (onRedPacketClickListener != null){
                            onRedPacketClickListener.onCancel();
                        }
                    }
                });
                dialog.show();

                // With a listener, the dialog stays up until the listener calls back. The callback
                // dismisses it whether success is true or false. If the listener never calls done,
                // only a cancel closes the dialog. Without a listener, the dialog closes at once.
                if (onRedPacketClickListener != null){
                    onRedPacketClickListener.onClick(message, new Action<Boolean>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void done(Boolean success) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("a80fe1a4", new Object[]{this, success});
                                return;
                            }

                            dialog.dismiss();
                        }
                    });
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener onRedPacketClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("7a9e8b38", new Object[]{this, onRedPacketClickListener});
            return;
        }

        this.onRedPacketClickListener = onRedPacketClickListener;
    }

    public static Object ipc$super(RedPacketViewHolder holder, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/im/ui/viewholder/RedPacketViewHolder"));
    }

    @Override
    public boolean isShowCancelMenu() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("a592062b", new Object[]{this});
        }

        // Returns false for red packet rows, replacing the answer UserViewHolder would give.
        return false;
    }

    public interface OnRedPacketClickListener {
        /**
         * The callback has to be invoked to close the progress dialog. This holder ignores the
         * Boolean it carries.
         */
        void onClick(Message message, Action<Boolean> callback);

        /**
         * Called when the user cancels the progress dialog.
         */
        void onCancel();
    }
}
