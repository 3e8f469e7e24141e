/*
 * Renders the shared parts of a chat message row (avatar, sender name, bubble time, send state,
 * read receipt and a recall menu) and leaves the message body to subclasses through three abstract
 * hooks. The constructor captures the root view, side, resend proxy, image adapter and context.
 * inflateStub must run before bindData, because it resolves the left-side or right-side views that
 * bindData dereferences. bindData fills the shared views and then calls bindModel for the subclass
 * content. Resending goes through the failure icon, a dialog and the proxy, while recalling goes
 * through the context menu and the message service's revoker.
 */
package com.milavan.wireless.im.ui.viewholder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageStatus;
import com.milavan.wireless.im.message.revoke.MessageRevokeListener;
import com.milavan.wireless.im.message.revoke.MessageRevoker;
import com.milavan.wireless.im.message.send.MessageSendListener;
import com.milavan.wireless.im.ui.MessageReSendProxy;

/**
 * Base row holder that acts as its own context-menu creator and item handler, so the menu offered
 * and the action taken live in one class.
 */
public abstract class UserViewHolder extends MessageViewHolder implements MessageViewHolder.OnCreateContextMenuListener, MessageViewHolder.onContextItemSelectedListener {

	/**
	 * When this static hook is non-null, each method below forwards its call and arguments to it
	 * and skips its own body.
	 */
	public static transient volatile IpChange $ipChange;

	public final static int MENU_ITEM_GROUP_ID = 0;
	/**
	 * Item id of the recall entry; onContextItemSelected matches it by its literal value 1.
	 */
	public final static int MENU_ITEM_CANCEL = 1;

	private static String TAG = "IM_MESSAGE_SENDER";

	/**
	 * Recall window in milliseconds: 1000 * 60 * 2 = 120000.
	 */
	private final static int TWO_MINUTES = 1000 * 60 * 2;

	/**
	 * Row root view; it is passed back into initView and used for toasts and view lookups.
	 */
	public final View parentView;

	/**
	 * Taken from the item view at construction and used for string lookups, dialogs and toasts.
	 */
	private Context context;

	/**
	 * Looked up once per holder from the adapter registry and used only to load avatars.
	 */
	private IImageAdapter mImageAdapter = null;

    /**
     * Selects which set of view ids initView binds and which inflate hook it calls.
     */
    public enum ViewDirection {
		Left,
		Right;

		public static transient volatile IpChange $ipChange;

		/**
		 * Hashes the requested name and always throws InstantReloadException naming this enum, so
		 * it never returns a value.
		 */
		public static Object ipc$super(ViewDirection direction, String str, Object... objArr) throws InstantReloadException {
			str.hashCode();
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					str, Integer.valueOf(str.hashCode()),
					"com/milavan/wireless/im/ui/viewholder/UserViewHolder$ViewDirection"));
		}
	}

	/**
	 * May be null, in which case reSendMessage only records the click.
	 */
	private MessageReSendProxy messageReSendProxy;

	private ImageView userIcon;

	private View contentLayout;

	private TextView userNameView;

    /**
     * Also set through setIsShowUserName; read only in bindData, so a change shows on the next
     * bind.
     */
    public boolean isDisplayUserName;

	/**
	 * Switches bindReadStatus between a per-message unread count and a plain read/unread label.
	 */
	public boolean isDisplayUnreadNumber;

    private ImageView sendFailImage;

    private View sendStateProgress;

    private TextView readStatus;

	/**
	 * Fixed at construction; inflateStub uses it to choose the side.
	 */
	public final ViewDirection direction;

    public void setIsShowUserName(boolean isDisplayUserName) {
        // Stores the flag only; the name view is updated on the next bindData call.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f8d5cc2e", new Object[]{this, new Boolean(isDisplayUserName)});
        } else {
            this.isDisplayUserName = isDisplayUserName;
        }
    }

	public UserViewHolder(View itemView, final ViewDirection direction, MessageReSendProxy messageReSendProxy) {
		super(itemView);
		this.parentView = itemView;
        this.direction = direction;
        this.messageReSendProxy = messageReSendProxy;
        this.mImageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);
        this.context = itemView.getContext();
	}

    @Override
    public void inflateStub() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("3dd6455c", new Object[]{this});
            return;
        }
        // Must run before bindData, since bindData dereferences the views that initView looks up.
        initView(this.parentView, this.direction);
    }

    private void initView(View itemView, ViewDirection direction) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f0f63d6d", new Object[]{this, itemView, direction});
            return;
        }
        // These three views come from the same ids on both sides, so both directions share one
        // send-state and read-status widget set.
        this.sendFailImage = (ImageView) itemView.findViewById(R.id.send_state);
        this.sendStateProgress = itemView.findViewById(R.id.send_state_progress);
        this.readStatus = (TextView) itemView.findViewById(R.id.right_read_status);
        // Each side makes its icon and content layout visible and then hands its own ViewStub to
        // the matching subclass hook. The hook runs last, after the shared fields are set.
        if (direction == ViewDirection.Left) {
            this.userIcon = (ImageView) itemView.findViewById(R.id.left_user_icon);
            this.userIcon.setVisibility(View.VISIBLE);
            this.contentLayout = itemView.findViewById(R.id.left_content_layout);
            this.contentLayout.setVisibility(View.VISIBLE);
            this.userNameView = (TextView) itemView.findViewById(R.id.left_user_name);
            ViewStub contentStub = (ViewStub) itemView.findViewById(R.id.left_content_stub);
            inflateLeftView(itemView, contentStub);
        } else {
            this.userIcon = (ImageView) itemView.findViewById(R.id.right_user_icon);
            this.userIcon.setVisibility(View.VISIBLE);
            this.contentLayout = itemView.findViewById(R.id.right_content_layout);
            this.contentLayout.setVisibility(View.VISIBLE);
            // Looks the name view up on parentView rather than itemView; these are the same view
            // when the call comes from inflateStub.
            this.userNameView = (TextView) parentView.findViewById(R.id.right_user_name);
            ViewStub contentStub = (ViewStub) itemView.findViewById(R.id.right_content_stub);
            inflateRightView(itemView, contentStub);
        }
    }

	/**
	 * Assumes inflateStub has already run. An author that is null or has an empty avatar URL gets
	 * a flat grey background instead of an image load.
	 */
	@Override
	public void bindData(final Message message) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("54854917", new Object[]{this, message});
            return;
        }
        final Contact author = message.getAuthor();
        if (author == null || TextUtils.isEmpty(author.getUserAvatar())) {
            userIcon.setBackgroundColor(Color.parseColor("#C2C2C2"));
        } else {
            String avatar = author.getUserAvatar();
            mImageAdapter.loadImage(userIcon, avatar);
        }

        bindSendState(message);
        // The listener is set again on every bind, so the resend dialog always captures the
        // message currently bound to this row.
        sendFailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(v.getContext())
                        .setMessage(R.string.resend_message)
                        .setPositiveButton(R.string.message_send, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reSendMessage(message);
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });

        // The name is shown only for messages from others, with a non-null author and a non-empty
        // name, while isDisplayUserName is set. The nick is preferred when it is non-empty, and
        // the name is used otherwise. For example, nick "" and name "Ann" shows "Ann".
        if (message.getAuthor() != null && !TextUtils.isEmpty(message.getAuthor().getName()) &&
                !message.isMsgSender() && isDisplayUserName) {
            String userName = TextUtils.isEmpty(message.getAuthor().getNick())
                    ? message.getAuthor().getName() : message.getAuthor().getNick();
            userNameView.setText(userName);
            userNameView.setVisibility(View.VISIBLE);
        } else {
            userNameView.setVisibility(View.GONE);
        }

        /**
         * 气泡时间
         */
        if (TextUtils.isEmpty(message.getShowTime())) {
            // INVISIBLE rather than GONE keeps the space the time label takes, so the bubble
            // layout does not shift between rows with and without a time.
            timeText.setVisibility(View.INVISIBLE);
        } else {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(message.getShowTime());
        }

		// A failure in the subclass binding is logged, not rethrown, so the shared parts bound
		// above stay in place.
		try {
			bindModel(message);
		} catch (Throwable tr) {
			IMServiceEngine.getInstance().getLog().e(TAG, "bind message mode error", tr);
		}
	}

    public abstract void bindModel(Message message);

    public abstract void inflateLeftView(View parent, ViewStub contentStub);

    public abstract void inflateRightView(View parent, ViewStub contentStub);

    private void reSendMessage(Message message) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("8cf2c792", new Object[]{this, message});
            return;
        }
        // The click is recorded before the null check, so it is counted even when no proxy exists.
        IMServiceEngine.getInstance().getStatisticsModule().ctrlClick("Page_CustomerInteraction_IMConversation", "Page_CustomerInteraction_IMConversation-resend");
        if (messageReSendProxy != null) {
            messageReSendProxy.reSendMessage(message, new MessageSendListener() {
                @Override
                public void onStart(Message originMessage) {
                }

                @Override
                public void onProgress(Message originMessage, int progress, float totoalSize) {
                    // Callbacks may arrive off the main thread, so each visibility change is
                    // posted to the failure icon's view. Progress shows the spinner, success hides
                    // both indicators, and an error restores the failure icon.
                    if (sendFailImage != null) {
                        sendFailImage.post(new Runnable() {
                            @Override
                            public void run() {
                                sendFailImage.setVisibility(View.GONE);
                                sendStateProgress.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }

                @Override
                public void onSuccess(Message message) {
                    if (sendFailImage != null) {
                        sendFailImage.post(new Runnable() {
                            @Override
                            public void run() {
                                sendFailImage.setVisibility(View.GONE);
                                sendStateProgress.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                @Override
                public void onError(Message message, String code, String info) {
                    if (sendFailImage != null) {
                        sendFailImage.post(new Runnable() {
                            @Override
                            public void run() {
                                sendFailImage.setVisibility(View.VISIBLE);
                                sendStateProgress.setVisibility(View.GONE);
                            }
                        });
                    }
                    // The failure toast is shown directly in the callback rather than posted.
                    Toast.makeText(parentView.getContext(), R.string.message_send_fail, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void bindSendState(Message message) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("7f15c892", new Object[]{this, message});
            return;
        }
        // All three indicators are hidden first so a reused row drops the previous message's
        // state. After that, a null status or any status not listed below keeps them hidden.
        sendFailImage.setVisibility(View.GONE);
        sendStateProgress.setVisibility(View.GONE);
        readStatus.setVisibility(View.GONE);
        MessageStatus messageStatus = message.getStatus();

        if (null == messageStatus) {
            sendFailImage.setVisibility(View.GONE);
            sendStateProgress.setVisibility(View.GONE);
        } else if (messageStatus == MessageStatus.SEND_FAILED) {
            sendFailImage.setVisibility(View.VISIBLE);
            sendStateProgress.setVisibility(View.GONE);
        } else if (messageStatus == MessageStatus.SEND_SUCCESS
                || messageStatus == MessageStatus.PARTIAL_READ
                || messageStatus == MessageStatus.READ
                || messageStatus == MessageStatus.UNREAD) {
            // SEND_SUCCESS, PARTIAL_READ, READ and UNREAD all go to the read-receipt display.
            bindReadStatus(message);
        } else if (messageStatus == MessageStatus.SENDING) {
            sendFailImage.setVisibility(View.GONE);
            sendStateProgress.setVisibility(View.VISIBLE);
        }
    }

    private void bindReadStatus(Message message) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f507c219", new Object[]{this, message});
            return;
        }
        MessageStatus messageStatus = message.getStatus();
        sendFailImage.setVisibility(View.GONE);
        sendStateProgress.setVisibility(View.GONE);
        // The receipt is visible only for messages the current user sent, and only while the
        // switch module reports read display on for the argument true.
        boolean readShow = IMServiceEngine.getInstance().getSwitchModule().isMessageReadShow(true);
        readStatus.setVisibility(message.isMsgSender() && readShow ? View.VISIBLE : View.GONE);
        String statusText = "";
        String statusTxtColor = "#b3b3b3";
        // In count mode an unread count of 3 gives the formatted count label in blue (#0080ff),
        // and 0 gives the read label in grey (#b3b3b3). A negative count gets the read label,
        // because that test is > 0, but the blue colour, because that test is != 0.
        if (isDisplayUnreadNumber) {
            if (message.getUnreadCount() > 0) {
                statusText = context.getString(R.string.message_unread_count_label, message.getUnreadCount());
            } else {
                statusText = context.getString(R.string.message_read_label);
            }
            statusTxtColor = message.getUnreadCount() != 0 ? "#0080ff" : "#b3b3b3";
        } else {
            // In label mode only READ counts as read. Every other status, PARTIAL_READ included,
            // shows the unread label in blue.
            if (messageStatus == MessageStatus.READ) {
                statusText = context.getString(R.string.message_read_label);
            } else {
                statusText = context.getString(R.string.message_unread_label);
            }
            statusTxtColor = messageStatus != MessageStatus.READ ? "#0080ff" : "#b3b3b3";
        }
        readStatus.setText(statusText);
        message.getUnreadCount();
        readStatus.setTextColor(Color.parseColor(statusTxtColor));
    }

    /**
     * 显示消息未读数
     */
    public void setIsDisplayUnreadNumber(boolean isDisplayUnreadNumber) {
        // Stores the flag only; bindReadStatus reads it on the next bind.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("142f02ff", new Object[]{this, new Boolean(isDisplayUnreadNumber)});
        } else {
            this.isDisplayUnreadNumber = isDisplayUnreadNumber;
        }
    }

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, Message message) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("96320bf8", new Object[]{this, menu, v, message});
            return;
        }
        // The absolute difference means a creation time up to two minutes in the future also
        // qualifies. Created 90 s ago gives 90000 < 120000, so the recall item is added. At 150 s
        // it is not added. getGmtCreate must be non-null here.
        long diff = Math.abs(System.currentTimeMillis() - message.getGmtCreate().getTime());
        if (message.isMsgSender() && isShowCancelMenu() && diff < TWO_MINUTES) {
            menu.add(MENU_ITEM_GROUP_ID, MENU_ITEM_CANCEL, 0, v.getResources().getString(R.string.message_menu_cancel));
        }
	}

	/**
	 * Public and non-final, so a subclass can override it to drop the recall item; here it always
	 * allows it.
	 */
	public boolean isShowCancelMenu() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a592062b", new Object[]{this});
        }
        return true;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item, final Message message) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("c310909", new Object[]{this, item, message});
        }
        // Id 1 is MENU_ITEM_CANCEL, and selecting it recalls at once without the showAlert
        // confirmation. Any other id is reported unhandled.
        switch (item.getItemId()) {
            case 1:
                doCancel(message);
                return true;
            default:
                return false;
        }
	}
	
	/**
	 * Shows a confirmation dialog whose positive button runs doCancel. It always returns true,
	 * whatever the user later chooses.
	 */
	public boolean showAlert(final Message message) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("749b1543", new Object[]{this, message});
        }
        new AlertDialog.Builder(context)
        .setMessage(R.string.message_menu_cancel_dialog_tip)
        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        })
        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doCancel(message);
            }
        }).create().show();
		return true;
	}

    private void doCancel(Message message) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("cad6b879", new Object[]{this, message});
            return;
        }
        // A new revoker is created per request. The progress dialog stays up until the callback
        // dismisses it, whatever the outcome.
        MessageRevoker messageRevoker = IMServiceEngine.getInstance().getMessageService().createMessageRevoker();
        final Dialog dialog = ProgressDialog.show(context, context.getText(R.string.message_menu_cancel),
                context.getString(R.string.message_canceling));
        messageRevoker.revoke(message, new MessageRevokeListener() {
            @Override
            public void onRevoke(boolean success, final Message message) {
                dialog.dismiss();
                if (success) {
                    // Removal from the list is posted to a row view so it runs on that view's
                    // thread. The messageAdapter field does the removal using the message returned
                    // by the callback.
                    contentLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            messageAdapter.removeMessage(message);
                        }
                    });
                } else {
                    Toast.makeText(context, "撤回失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hashes the requested name and always throws InstantReloadException naming this class.
     */
    public static Object ipc$super(UserViewHolder instance, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/im/ui/viewholder/UserViewHolder"));
    }
}
