/*
 * Shows a conversation page that adds three things to the base message fragment: a row of
 * quick-reply labels, red packet detail lookups, and a phrase board in place of the emoticon
 * board. onCreate reads the logistic status and binds a MessagePresenter, which listens on the
 * event bus only between onResume and onPause. onActivityCreated schedules the template query; the
 * presenter answers through renderLabelView and showRedPacketSendDetail, which hand their UI work
 * to Coordinator. A red packet click stores its Action, and showRedPacketSendDetail completes it
 * before opening the detail activity.
 */
package com.milavan.wireless.im.gg.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.conversation.ConversationType;
import com.milavan.wireless.im.gg.message.cptemplate.CpTemplateViewHolderCreator;
import com.milavan.wireless.im.gg.message.label.TemplateInfo;
import com.milavan.wireless.im.gg.message.label.TemplateListResponseData;
import com.milavan.wireless.im.gg.message.order.BasicInfoCardViewHolderCreator;
import com.milavan.wireless.im.gg.message.packet.detail.RedPacketSendDetailActivity;
import com.milavan.wireless.im.gg.message.phrase.add.MtopPhraseAddRpc;
import com.milavan.wireless.im.gg.message.phrase.remove.MtopPhraseDeleteRPC;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageType;
import com.milavan.wireless.im.message.creator.RedPacketMessageContent;
import com.milavan.wireless.im.phrase.FavoritePhrase;
import com.milavan.wireless.im.phrase.rpc.PhraseAdd;
import com.milavan.wireless.im.phrase.rpc.PhraseDelete;
import com.milavan.wireless.im.support.Action;
import com.milavan.wireless.im.support.Func;
import com.milavan.wireless.im.ui.packet.detail.RedPacketSendDetail;
import com.milavan.wireless.im.ui.phrase.PhraseFragment;
import com.milavan.wireless.im.ui.viewholder.MessageViewHolder;
import com.milavan.wireless.im.ui.viewholder.OnViewHolderCreateListener;
import com.milavan.wireless.im.ui.viewholder.RedPacketViewHolder;
import com.milavan.wireless.im.ui.viewholder.UserViewHolder;
import com.milavan.wireless.im.ui.viewholder.ViewHolderCreator;
import com.milavan.wireless.im.ui.widget.ChatSendBar;

/**
 * 定制化的会话展示页面。
 *
 */
public class MessageFragment extends com.milavan.wireless.im.ui.MessageFragment implements IMessageContract.View {
	/**
	 * Whenever this holds an IpChange, every method here, including those of the anonymous inner
	 * classes, passes its receiver and arguments to ipc$dispatch and returns that result instead
	 * of running its own body; null fails the instanceof test, so the normal body runs.
	 */
	public static transient volatile IpChange $ipChange;

	/**
	 * Only the warning logs use this tag; doRenderLabelView logs its errors under the literal
	 * "MilavanIM".
	 */
	private final static transient String TAG = MessageFragment.class.getSimpleName();
	private View mRootView;
	/**
	 * Set in onAttach only when the host activity implements OnMessageBehaviour, and reset to null
	 * in onDetach, so every use must null-check it.
	 */
	private OnMessageBehaviour messageBehaviour;
	private MessagePresenter presenter;
	/**
	 * Holds the Action from the most recent red packet click, so a second click before the detail
	 * arrives replaces the first; it is completed in showRedPacketSendDetail and dropped in
	 * onDestroy.
	 */
	private Action<Boolean> mRedPacketClickAction = null;
	/**
	 * Built once by getFragment and reused each time the emoticon board is shown.
	 */
	private PhraseFragment phraseFragment;
	/**
	 * Read from the "logisticStatus" argument in onCreate; together with mNamespace it decides
	 * whether labels are requested.
	 */
	private String mLogisticStatus;



	public static MessageFragment newInstance(ConversationType conversationType, long sessionId, Contact targetContact, String openSource, String namespace, String logisticStatus) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (MessageFragment) ipChange.ipc$dispatch("34bf83f6", new Object[]{conversationType, new Long(sessionId), targetContact, openSource, namespace, logisticStatus});
		}

		MessageFragment fragment = new MessageFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("conversationType", conversationType);
		bundle.putLong("sessionId", sessionId);
		bundle.putSerializable("targetContact", targetContact);
		bundle.putString("namespace", namespace);
		bundle.putString("openSource", openSource);
		bundle.putString("logisticStatus", logisticStatus);
		// The page size is fixed at 11 whatever the caller passes; of these keys, only
		// "logisticStatus" is read in this class.
		bundle.putInt("im_load_message_page_size", 11);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
			return;
		}

		super.onCreate(savedInstanceState);

		// Without arguments, for example when built without newInstance, mLogisticStatus stays
		// null and onActivityCreated skips the template request.
		if (getArguments() != null) {
			mLogisticStatus = getArguments().getString("logisticStatus");
		}
		// The presenter must exist before onResume, onActivityCreated and the click handlers use
		// it; bindView lets it call renderLabelView and showRedPacketSendDetail back.
		presenter = new MessagePresenter();
		presenter.bindView(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (View) ipChange.ipc$dispatch("bcd5231c", new Object[]{this, inflater, container, savedInstanceState});
		}

		// The base class inflates the layout; only the send bar's hint text is changed here.
		mRootView = super.onCreateView(inflater, container, savedInstanceState);

		// 更改发送框空文字描述
		ChatSendBar controlPanel = (ChatSendBar) mRootView.findViewById(R.id.message_control_panel);
		controlPanel.getTextInputEdit().setHint(R.string.send_bar_default_content);
		return mRootView;
	}

	@Override
	public void onResume() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
			return;
		}
		super.onResume();
		// Registering here and unregistering in onPause limits presenter events to the resumed
		// state.
		if (presenter != null) {
			presenter.registeEventBus(false);
		}
	}

	@Override
	public void onPause() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
			return;
		}
		super.onPause();
		if (presenter != null) {
			presenter.unregisterEventBus();
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("3bbdbeb3", new Object[]{this, savedInstanceState});
			return;
		}

		super.onActivityCreated(savedInstanceState);

		// The template query needs both a namespace and a logistic status; if either is empty, no
		// label row is built.
		if (!TextUtils.isEmpty(mNamespace) && !TextUtils.isEmpty(mLogisticStatus)) {
			requestTemplateList();
		}

		// Runs on every onActivityCreated, so the template creator and the red packet hook are
		// registered again each time the activity is recreated.
		registerCpTemplateViewHolder();
		addOnViewHolderCreateListener(new OnViewHolderCreateListener() {
			@Override
			public void onCreate(MessageViewHolder viewHolder) {
				IpChange ipChange = $ipChange;
				if (ipChange instanceof IpChange) {
					ipChange.ipc$dispatch("7ea3e1ed", new Object[]{this, viewHolder});
					return;
				}

				// Only red packet holders get the click listener; other holder types pass through
				// untouched.
				if (viewHolder instanceof RedPacketViewHolder) {
					((RedPacketViewHolder) viewHolder).setOnRedPacketClickListener(onRedPacketClickListener);
				}
			}
		});

	}

	private void requestTemplateList() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b21b056e", new Object[]{this});
			return;
		}

		// The query is delayed by 300 ms and reads mNamespace and mLogisticStatus when it runs,
		// not when it is scheduled.
		Coordinator.getInstance().postRunnableDelayed(new Runnable() {
			@Override
			public void run() {
				IpChange ipChange = $ipChange;
				if (ipChange instanceof IpChange) {
					ipChange.ipc$dispatch("5c510192", new Object[]{this});
					return;
				}

				presenter.queryTemplateList(mNamespace, mLogisticStatus);
			}
		}, 300);
	}

	@Override
	public void renderLabelView(final TemplateListResponseData data) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("8e493b25", new Object[]{this, data});
			return;
		}

		// Labels are inserted before the scroll, so scrollToLatestMessage runs against a layout
		// that already holds the label row.
		Coordinator.getInstance().submitRunnable(new Runnable() {
			@Override
			public void run() {
				IpChange ipChange = $ipChange;
				if (ipChange instanceof IpChange) {
					ipChange.ipc$dispatch("5c510192", new Object[]{this});
					return;
				}

				doRenderLabelView(data);
				scrollToLatestMessage();
			}
		});
	}

	@Override
	public void showRedPacketSendDetail(final RedPacketSendDetail data) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("94304568", new Object[]{this, data});
			return;
		}

		// The stored click action gets true before the detail page opens; with no prior click,
		// only the activity is started.
		if (mRedPacketClickAction != null) {
			mRedPacketClickAction.done(true);
		}
		Coordinator.getInstance().submitRunnable(new Runnable() {
			@Override
			public void run() {
				IpChange ipChange = $ipChange;
				if (ipChange instanceof IpChange) {
					ipChange.ipc$dispatch("5c510192", new Object[]{this});
					return;
				}

				Intent intent = new Intent(getActivity(), RedPacketSendDetailActivity.class);
				intent.putExtra("red_packet_send_detail", data);
				startActivity(intent);
			}
		});
	}

	private void doRenderLabelView(final TemplateListResponseData data) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("32465190", new Object[]{this, data});
			return;
		}

		// A null or empty result adds nothing and leaves the container's visibility as the layout
		// set it.
		if (data.result == null || data.result.size() <= 0) {
			return;
		}
		ViewGroup rootView = (ViewGroup) mRootView.findViewById(R.id.label_view_container);
		if (rootView == null) {
			Log.e("MilavanIM", "No root view detected for labels.");
			return;
		}
		// Inflated with attachToRoot false and then added explicitly, so the container gets
		// exactly this scroll view as a new child.
		ScrollView horizontalScrollView = (ScrollView) LayoutInflater.from(getActivity()).inflate(R.layout.im_label_view_layout, rootView, false);
		if (horizontalScrollView == null) {
			Log.e("MilavanIM", "No scroll view detected for labels.");
			return;
		}
		rootView.addView(horizontalScrollView);
		LinearLayout linearLayout = (LinearLayout) horizontalScrollView.findViewById(R.id.im_label_view_container);
		int insertSize = 0;
		TextView textView;
		// An entry is skipped if it is null or has an empty name, type or content. "text" sends
		// its content as a chat message, "select" hands the whole entry to the host, and any other
		// type is logged and skipped. For example, with three entries where one has empty content
		// and one has type "link", only one label is added and insertSize is 1.
		for (final TemplateInfo info : data.result) {
			if (info == null ||
				TextUtils.isEmpty(info.name) ||
				TextUtils.isEmpty(info.type) ||
				TextUtils.isEmpty(info.content)) {
				continue;
			}
			textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.im_label_view_text, linearLayout, false);
			textView.setText(info.name);
			if (info.type.equals("text")) {
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IpChange ipChange = $ipChange;
						if (ipChange instanceof IpChange) {
							ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
							return;
						}

						// The send proxy is checked on each click, so a tap does nothing but
						// record the statistic when the proxy is unavailable.
						if (getMessageSendProxy() != null) {
							getMessageSendProxy().sendTextMessage(info.content);
						}
						MilavanStatistics.ctrlClick("Page_CustomerInteraction_IMConversation", "labelclick");
					}
				});
			} else if (info.type.equals("select")) {
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IpChange ipChange = $ipChange;
						if (ipChange instanceof IpChange) {
							ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, v});
							return;
						}

						if (messageBehaviour != null) {
							messageBehaviour.onSendTemplate(info);
						}
						MilavanStatistics.ctrlClick("Page_CustomerInteraction_IMConversation", "labelclick");
					}
				});
			} else {
				Log.w(TAG, "Unknown label type " + info.type);
				continue;
			}
			linearLayout.addView(textView);
			insertSize++;
		}
		// The container is shown only when at least one label was added.
		if (insertSize > 0) {
			rootView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void registerFeatureLayout(final ChatSendBar chatSendBar) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("f9bb5afd", new Object[]{this, chatSendBar});
			return;
		}

		super.registerFeatureLayout(chatSendBar);
		// Only conversations opened with source "take_express" swap the emoticon board for the
		// phrase board and its icon.
		if ("take_express".equals(mOpenSource)) {
			chatSendBar.getEmoticonSwitchImage().setImageResource(R.drawable.im_phrase_bar_icon);
			chatSendBar.registerOnEmoticonShowListener(new ChatSendBar.onExtraBoardShowListener() {
				@Override
				public void onShow(View viewToShow) {
					IpChange ipChange = $ipChange;
					if (ipChange instanceof IpChange) {
						ipChange.ipc$dispatch("471cffef", new Object[]{this, viewToShow});
						return;
					}

					// Each time the board is shown, its container is replaced with the same phrase
					// fragment under the tag "template".
					getFragmentManager().beginTransaction()
										.replace(viewToShow.getId(), getFragment(chatSendBar.getTextInputEdit()), "template")
										.commit();
				}
			});
		}
	}

	/**
	 * Only the first call binds the input field and the add and delete handlers; later calls
	 * ignore textInputEdit and return the existing fragment.
	 */
	private Fragment getFragment(EditText textInputEdit) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Fragment) ipChange.ipc$dispatch("16f813f4", new Object[]{this, textInputEdit});
		}

		if (phraseFragment == null) {
			phraseFragment = PhraseFragment.newInstance(mOpenSource);
			phraseFragment.setInput(textInputEdit);
			phraseFragment.setAddHandler(addHandler);
			phraseFragment.setDeleteHandler(deleteHandler);
		}
		return phraseFragment;
	}

	/**
	 * Phrase additions go to MtopPhraseAddRpc along with the conversation's open source, and the
	 * callback is passed to it so the phrase board learns the result.
	 */
	private PhraseAdd addHandler = new PhraseAdd() {
		@Override
		public void add(String phrase, Action<FavoritePhrase> callback) {
			IpChange ipChange = $ipChange;
			if (ipChange instanceof IpChange) {
				ipChange.ipc$dispatch("b24e6608", new Object[]{this, phrase, callback});
				return;
			}

			new MtopPhraseAddRpc(phrase, callback, mOpenSource).add();
		}
	};
	/**
	 * Unlike adding, deletion passes no open source; the result reaches the phrase board through
	 * callback.
	 */
	private PhraseDelete deleteHandler = new PhraseDelete() {
		@Override
		public void delete(FavoritePhrase phrase, Action<Boolean> callback) {
			IpChange ipChange = $ipChange;
			if (ipChange instanceof IpChange) {
				ipChange.ipc$dispatch("193c753d", new Object[]{this, phrase, callback});
				return;
			}

			new MtopPhraseDeleteRPC(phrase, callback).delete();
		}
	};

	@Override
	public void onAttach(Context activity) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a141669d", new Object[]{this, activity});
			return;
		}

		super.onAttach(activity);
		try {
			// A host that does not implement the interface is only logged; messageBehaviour stays
			// null and "select" labels do nothing when tapped.
			messageBehaviour = (OnMessageBehaviour) activity;
		} catch (ClassCastException e) {
			Log.w(TAG, "No implementation for OnMessageBehaviour.");
		}
	}

	@Override
	public void onDetach() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("7ed0f9d9", new Object[]{this});
			return;
		}

		super.onDetach();
		messageBehaviour = null;
	}

	@Override
	public void onDestroy() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a6532022", new Object[]{this});
			return;
		}

		// The pending click action is dropped before the base teardown, so it is not completed
		// once the fragment is destroyed.
		mRedPacketClickAction = null;
		super.onDestroy();
	}

	/**
	 * 注册基本信息卡片的ViewHolder
	 *
	 */
	public void registerBasicInfoCardViewHolder() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("7bdb5a61", new Object[]{this});
			return;
		}

		// Registers a creator for NAVIGATION messages under "basic_info_card"; the creator is the
		// same whichever side sent the message, since isSelf is ignored.
		registerNavViewHolder(MessageType.NAVIGATION, "basic_info_card", new Func<Boolean, ViewHolderCreator>() {
			@Override
			public ViewHolderCreator map(Boolean isSelf) {
				IpChange ipChange = $ipChange;
				if (ipChange instanceof IpChange) {
					return (ViewHolderCreator) ipChange.ipc$dispatch("9f245226", new Object[]{this, isSelf});
				}

				return new BasicInfoCardViewHolderCreator(getMessageSendProxy());
			}
		});
	}

	/**
	 * CP模板消息相关的ViewHolder注册
	 */
	private void registerCpTemplateViewHolder() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("4569f662", new Object[]{this});
			return;
		}

		registerViewHolder(CpTemplateViewHolderCreator.TEMPLATE_MESSAGE_TYPE, new Func<Boolean, ViewHolderCreator>() {
			@Override
			public ViewHolderCreator map(Boolean isSelf) {
				IpChange ipChange = $ipChange;
				if (ipChange instanceof IpChange) {
					return (ViewHolderCreator) ipChange.ipc$dispatch("9f245226", new Object[]{this, isSelf});
				}

				// Messages sent by the user (isSelf true) are laid out on the right and others on
				// the left; the creator gets the resend proxy rather than the send proxy.
				return new CpTemplateViewHolderCreator(isSelf ? UserViewHolder.ViewDirection.Right : UserViewHolder.ViewDirection.Left, getMessageReSendProxy());
			}
		});
	}

	/**
	 * Implemented by the host activity; in this class, only onSendTemplate is called, from a
	 * tapped "select" label.
	 */
	public interface OnMessageBehaviour {

		void onSendTemplate(TemplateInfo info);

		void onSendTemplateFinished();
	}

	/**
	 * A click stores the action first, then asks the presenter for send details by the packet's
	 * cluster id. If the message has no RedPacketMessageContent, nothing is requested and the
	 * stored action waits for a later detail response. onCancel does nothing.
	 */
	private RedPacketViewHolder.OnRedPacketClickListener onRedPacketClickListener = new RedPacketViewHolder.OnRedPacketClickListener() {
		@Override
		public void onClick(Message data, Action<Boolean> action) {
			IpChange ipChange = $ipChange;
			if (ipChange instanceof IpChange) {
				ipChange.ipc$dispatch("db4cf98b", new Object[]{this, data, action});
				return;
			}

			mRedPacketClickAction = action;
			RedPacketMessageContent messageContent = data.getMessageContent(RedPacketMessageContent.class);
			if (messageContent != null) {
				Long packetId = messageContent.getClusterId();
				presenter.requestRedPacketSendDetail(packetId);
			}
		}

		@Override
		public void onCancel() {
			IpChange ipChange = $ipChange;
			if (ipChange instanceof IpChange) {
				ipChange.ipc$dispatch("379d4540", new Object[]{this});
				return;
			}

		}
	};
}
