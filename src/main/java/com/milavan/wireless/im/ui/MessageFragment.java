/*
 * Runs one chat screen. It reads a session id, target contact, conversation type, page size and
 * two optional strings from its arguments, and it builds the message list, input bar, audio
 * recorder, pull-to-refresh and group notice views. Sending, loading and read marking go to a
 * MessagePresenter, which reports back through the MessageContract.View callbacks further down.
 * User input from the send bar or recorder goes to the presenter, and results come back through
 * bindList, moreMessages, the send callbacks and markMsgStatus, which update the MessageAdapter.
 * The order of calls matters: onCreate makes the presenter, onCreateView builds the views, and
 * onActivityCreated fetches the services that row binding needs and starts the first page load.
 */
package com.milavan.wireless.im.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.navigation.SystemBarTintManager;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.AdapterManager;
import com.milavan.wireless.adapter.img.IImageAdapter;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.contact.ContactService;
import com.milavan.wireless.im.contact.load.ContactLoader;
import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.ConversationService;
import com.milavan.wireless.im.conversation.ConversationSetting;
import com.milavan.wireless.im.conversation.ConversationType;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageService;
import com.milavan.wireless.im.message.MessageType;
import com.milavan.wireless.im.message.creator.MessageCreatePipeline;
import com.milavan.wireless.im.module.media.IAudioRecordModule;
import com.milavan.wireless.im.module.media.IMediaPlayerModule;
import com.milavan.wireless.im.support.Func;
import com.milavan.wireless.im.support.Supplier;
import com.milavan.wireless.im.support.strategy.AvatarStrategy;
import com.milavan.wireless.im.ui.conversation.setting.SessionMemberActivity;
import com.milavan.wireless.im.ui.emoticon.EmotionFragment;
import com.milavan.wireless.im.ui.feature.FeatureFragment;
import com.milavan.wireless.im.ui.support.ContactAtSpannable;
import com.milavan.wireless.im.ui.support.Emission;
import com.milavan.wireless.im.ui.viewholder.AutoAudioPlayer;
import com.milavan.wireless.im.ui.viewholder.MessageAdapter;
import com.milavan.wireless.im.ui.viewholder.MessageViewHolder;
import com.milavan.wireless.im.ui.viewholder.OnBindViewHolderListener;
import com.milavan.wireless.im.ui.viewholder.OnViewHolderCreateListener;
import com.milavan.wireless.im.ui.viewholder.UserViewHolder;
import com.milavan.wireless.im.ui.viewholder.ViewHolderCreator;
import com.milavan.wireless.im.ui.viewholder.ViewHolderFactory;
import com.milavan.wireless.im.ui.widget.ChatSendBar;
import com.milavan.wireless.im.ui.widget.ClickableRecyclerView;
import com.milavan.wireless.im.ui.widget.OnKeyWordInputListener;
import com.milavan.wireless.im.ui.widget.RecordDialog;
import com.milavan.wireless.im.ui.widget.Recorder;
import com.milavan.wireless.im.util.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MessageContract.View so the presenter can push loaded pages, send results, read state
 * and unread counts into this screen. The same presenter object is also handed out as the read,
 * resend and send proxy through the getters further down.
 */
@SuppressWarnings(value = { "unused","unchecked","ResultOfMethodCallIgnored"})
public class MessageFragment extends Fragment  implements MessageContract.View {

    // When this static hook is non-null, each method that checks it forwards the call to
    // ipc$dispatch with a key string and its arguments and returns that result instead of running
    // its own body. Each anonymous and inner class declares its own copy of the hook, so they are
    // checked separately.
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "MessageFragment";

    // Implemented by the host Activity. onAttach picks it up by casting the Context, and
    // onActivityCreated calls it once after a fixed delay following the first load request.
    public interface OnMessageLoadListener {
        void onMessageLoaded();
    }

    // newInstance always writes this key. onCreate reads it only when it is present, so arguments
    // built some other way leave pageSize at PAGE_SIZE.
    public static final String LOAD_PAGE_SIZE_KEY = "im_load_message_page_size";

    /**
     * 滚动相关
     */
    private int mOriginalSize = 0;
    // Set in moreMessages as the item count after an older page arrives minus mOriginalSize, the
    // count saved in onRefresh. Example: 20 rows before the pull and 30 after gives 10, reported
    // as inserted at position 0.
    private int mItemChangedCount = 0;

    /**
     * 消息列表
     */
    private RecyclerView mRecyclerView;
    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * 适配器
     */
    private MessageAdapter mAdapter;
    // Stays null unless initListAndViewHolder finds a RecyclerView. registerViewHolder checks for
    // that null and does nothing then, and registerNavViewHolder writes new creators into it.
    private ViewHolderFactory viewHolderFactory;
    /**
     * 输入区域
     */
    private ChatSendBar sendBar;
    // Created the first time the emoticon board is shown and reused afterwards. Until then the
    // delete-key handler skips the emoticon step.
    private EmotionFragment emotionFragment;
    // Created on the first feature board show and kept for later shows; setFeature hands it the
    // session data again each time.
    private FeatureFragment featureFragment;
    // Built around the list and passed to ViewHolderFactory, so voice rows can share one player.
    private AutoAudioPlayer autoAudioPlayer;

    /**
     * 父view
     */
    private View mRootView;
    /**
     * 会话ID
     */
    private Long mSessionId;
    /**
     * 目标联系人
     */
    private Contact mTargetContact;
    /**
     * 会话类型
     */
    private ConversationType mConversationType;
    /**
     * 命名空间
     */
    public String mNamespace;
    // Read from the "namespace" and "openSource" arguments. newInstance writes neither key, so
    // both stay null unless the caller adds them to the Bundle before onCreate runs.
    // messageSourcePipeline copies both into outgoing messages.
    public String mOpenSource;
    /**
     * 新消息未读提示
     */
    private Emission mEmission;
    /**
     * 消息presenter
     */
    private MessagePresenter mPresenter;
    /**
     * 消息服务
     */
    private MessageService messageService;
    /**
     * 会话服务
     */
    private ConversationService conversationService;
    /**
     * 联系人服务
     */
    private ContactService contactService;
    /**
     * 联系人信息加载器
     */
    private ContactLoader contactLoader;
    /**
     * 当前会话，首次发消息时回调
     */
    private OnFirstSendListener onFirstSendListener;
    /**
     * 图片适配器
     */
    private IImageAdapter imageAdapter;

    // Messages requested per load: the first page in onActivityCreated and every older page
    // fetched by pull-to-refresh.
    private int pageSize = PAGE_SIZE;
    // Default used by the two shorter newInstance overloads and whenever the page size key is
    // absent.
    private static final int PAGE_SIZE = 10;

    /**
     * 状态栏
     */
    private SystemBarTintManager mSystemBarTintManager;

    // Shortcut for a P2P chat that loads PAGE_SIZE messages per page.
    public static MessageFragment newInstance(long sessionId, Contact contact) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MessageFragment) change.ipc$dispatch("9a3addbb", new Object[]{new Long(sessionId), contact});
        }

        return newInstance(sessionId, contact, PAGE_SIZE);
    }

    // Forwards with ConversationType.P2P, so group or notify chats need the four-argument
    // overload.
    public static MessageFragment newInstance(long sessionId, Contact contact, int pageSize) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MessageFragment) change.ipc$dispatch("4c72c84e", new Object[]{new Long(sessionId), contact, new Integer(pageSize)});
        }

        return newInstance(sessionId, contact, ConversationType.P2P, pageSize);
    }

    // Puts every setting into the arguments Bundle rather than fields, so onCreate can restore
    // them when the system recreates the fragment. The contact and type go in as Serializable
    // values, and the same keys are read back in onCreate.
    public static MessageFragment newInstance(long sessionId, Contact contact, final ConversationType conversationType, int pageSize) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MessageFragment) change.ipc$dispatch("c23f2153", new Object[]{new Long(sessionId), contact, conversationType, new Integer(pageSize)});
        }

        MessageFragment messageFragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putSerializable("targetContact", contact);
        bundle.putSerializable("conversationType", conversationType);
        bundle.putInt(LOAD_PAGE_SIZE_KEY, pageSize);
        messageFragment.setArguments(bundle);

        return messageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);
        // Looked up once per creation; showGroupNotice uses it to load the notice icon into its
        // ImageView.
        imageAdapter = AdapterManager.getInstance().findAdapter(IImageAdapter.class);

        // Without arguments, mSessionId, mTargetContact and mConversationType remain null.
        // initSendBar and showGroupNotice call equals on mConversationType, so the fragment must
        // be built through newInstance or given the same keys.
        if (getArguments() != null) {
            mSessionId = getArguments().getLong("sessionId");
            mTargetContact = (Contact) getArguments().getSerializable("targetContact");
            mConversationType = (ConversationType) getArguments().getSerializable("conversationType");
            if(getArguments().containsKey(LOAD_PAGE_SIZE_KEY)){
                pageSize = getArguments().getInt(LOAD_PAGE_SIZE_KEY, PAGE_SIZE);
            }
            mNamespace = getArguments().getString("namespace");
            mOpenSource=getArguments().getString("openSource");
        }

        // The presenter exists before any view. The listeners and view holder factory built in
        // onCreateView keep references to it, and its services are attached later in
        // onActivityCreated.
        mPresenter = new MessagePresenter(this);
        mPresenter.setSessionContext(mSessionId, mTargetContact);

        // Relays the presenter's first-send event to the listener set through
        // setOnFirstSendListener. The field is read at the moment of the event, so a listener set
        // after onCreate is still reached, and a null one is skipped.
        mPresenter.setOnFirstSendListener(new OnFirstSendListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccessSend(long sessionId) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("cc460fd1", new Object[]{this, new Long(sessionId)});
                    return;
                }

                if (onFirstSendListener != null) {
                    onFirstSendListener.onSuccessSend(sessionId);
                }
            }
        });

        // Registers with the engine's shared MessageService, so messages it creates pass through
        // this pipeline while the fragment lives. onDestroy removes the same instance.
        addMessageCreatePipeline(messageSourcePipeline);
    }

    // Child views are set up in a fixed order. The send bar comes first because initAudioRecorder
    // needs its audio button. The list comes before initUnReadEmission because Emission is given
    // mRecyclerView.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("bcd5231c", new Object[]{this, inflater, root, bundle});
        }

        mRootView = inflater.inflate(R.layout.fragment_message_list, root, false);
        initSendBar();
        initListAndViewHolder();
        initUnReadEmission();
        recorder = null;
        initAudioRecorder();
        initSwipeRefreshLayout();
        initNoticeBar();
        return mRootView;
    }

    // Wires the input bar. Opening the keyboard scrolls to the newest row, the delete key removes
    // whole mentions, the send button picks an @-message or plain text, and the extra boards get
    // their fragments. WorkNotify and PublicAccount chats hide the bar, and only Group chats
    // listen for '@'.
    private void initSendBar() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7841f742", new Object[]{this});
            return;
        }

        sendBar = (ChatSendBar) mRootView.findViewById(R.id.message_control_panel);
        sendBar.setup(getActivity());
        sendBar.setOnKeyBoardShowListener(new ChatSendBar.OnKeyBoardShowListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onShow() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("90d5bc03", new Object[]{this});
                    return;
                }

                scrollToLatestMessage();
            }
        });

        sendBar.getTextInputEdit().setOnKeyListener(new View.OnKeyListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    return (Boolean) change.ipc$dispatch("bdbaa648", new Object[]{this, v, new Integer(keyCode), event});
                }

                // On delete key down, any mention ending at the cursor is removed first and the key
                // is consumed. Otherwise the emoticon panel decides whether it consumed the key.
                // Returning false lets the EditText do its normal deletion.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {//监听删除at功能
                    // Comparing the length before and after deleteInput shows whether a mention
                    // was removed without deleteInput having to return anything.
                    int lengthBefore = sendBar.getTextInputEdit().length();
                    deleteInput();
                    if (sendBar.getTextInputEdit().length() != lengthBefore)
                        return true;
                    if (emotionFragment != null)
                        return emotionFragment.deleteEmoticon();
                }
                return false;
            }
        });

        sendBar.setOnSendButtonClickListener(new ChatSendBar.OnSendButtonClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(Editable editable) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("df5ea6cb", new Object[]{this, editable});
                    return;
                }

                // Intact mentions switch the send to sendAtMessage with those contacts. The full
                // text, including the visible @name parts, is passed either way.
                List<Contact> contacts = checkValidContactSpannable(editable);
                if (contacts != null && contacts.size() > 0) {
                    mPresenter.sendAtMessage(contacts, editable.toString());
                } else {
                    mPresenter.sendTextMessage(editable.toString());
                }
            }
        });
        registerFeatureLayout(sendBar);

        if (mConversationType.equals(ConversationType.WorkNotify)|| mConversationType.equals(ConversationType.PublicAccount)) {
            sendBar.setVisibility(View.GONE);
        }

        if (mConversationType.equals(ConversationType.Group)) {
            // occurAtMessage fires on the character its getKeyWord returns, so '@' typed in other
            // chat types opens no picker.
            sendBar.setOnKeyWordInputListener(occurAtMessage);//监听at群聊消息
        }
    }
    // Deletes the whole text of every mention span whose stored end equals the cursor's selection
    // end. The range comes from the start and end kept in the span object when setupAtContact made
    // it, not from the Editable's live span positions. Returns at once when the input holds no
    // ContactAtSpannable.
    private void deleteInput() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("944bb1e6", new Object[]{this});
            return;
        }

        Editable editable = sendBar.getTextInputEdit().getEditableText();
        ContactAtSpannable[] spans = editable.getSpans(0, editable.length(), ContactAtSpannable.class);
        if (spans == null || spans.length == 0) return;
        for (ContactAtSpannable spannable : spans) {
            if (sendBar.getTextInputEdit().getSelectionEnd() == spannable.getEnd()) {
                editable.delete(spannable.getStart(), spannable.getEnd());
            }
        }
    }

    // Index of the typed '@', saved when the member picker opens. setupAtContact inserts the
    // chosen name right after it once the result returns.
    private int currentAtStart;
    // onActivityResult matches this code to tell the member picker's result apart from other
    // results.
    private final static int atRequestCode = 1;

    // Opens SessionMemberActivity for this group. The current user is excluded and an @all choice
    // is offered. The picked contact comes back through onActivityResult and setupAtContact.
    private OnKeyWordInputListener occurAtMessage = new OnKeyWordInputListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onInput(String keyWord, int start) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("c60bbd07", new Object[]{this, keyWord, new Integer(start)});
                return;
            }

            currentAtStart = start;
            Intent intent = new Intent(getActivity(), SessionMemberActivity.class);
            intent.putExtra("source", "group");
            intent.putExtra("conversationId", String.valueOf(mSessionId));
            // currentContact() is dereferenced directly, so the engine must have a current contact
            // whenever '@' is typed in a group.
            intent.putExtra("excludeUserId", IMServiceEngine.getInstance().currentContact().getCnUserId());
            intent.putExtra("isShowAtAll", true);
            startActivityForResult(intent, atRequestCode);
        }

        @Override
        public char getKeyWord() {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Character) change.ipc$dispatch("903830c7", new Object[]{this});
            }

            return '@';
        }
    };

    // Inserts the nick, or the name when the nick is empty, plus a space just after the '@', then
    // spans from the '@' to the end of the insert. Example: '@' at index 4 and nick "Ann" inserts
    // "Ann " at 5, so atEnd is 5 + 4 = 9 and the span covers 4..9, "@Ann ".
    private void setupAtContact(Contact contact) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a30a5c", new Object[]{this, contact});
            return;
        }

        Editable textInput = sendBar.getTextInputEdit().getEditableText();

        String atInfo = TextUtils.isEmpty(contact.getNick()) ? contact.getName() : contact.getNick();
        atInfo += " ";
        textInput.insert(currentAtStart + 1, atInfo);
        int atEnd = currentAtStart + 1 + atInfo.length();
        CharSequence sequence = textInput.subSequence(currentAtStart, atEnd);
        // The span keeps the text sequence it covered when made. checkValidContactSpannable
        // compares the live text against it to drop edited mentions.
        ContactAtSpannable spannable = new ContactAtSpannable(sequence, contact, currentAtStart, atEnd);
        // EXCLUSIVE_EXCLUSIVE keeps characters typed right before or after the mention outside the
        // span.
        textInput.setSpan(spannable, spannable.getStart(), spannable.getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private List<Contact> checkValidContactSpannable(Editable editable) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List<Contact>) change.ipc$dispatch("11c9765", new Object[]{this, editable});
        }

        ContactAtSpannable[] spans = editable.getSpans(0, editable.length(), ContactAtSpannable.class);
        List<Contact> results = new ArrayList<>();
        for (ContactAtSpannable spannable : spans) {
            // Skips any span whose current start or end now lies past the end of the text.
            // Without this, subSequence would throw on a span left over from a shortened input.
            int spanStart = editable.getSpanStart(spannable);
            int spanEnd = editable.getSpanEnd(spannable);
            if (spanStart > editable.length() || spanEnd > editable.length()) continue;
            String oriText = editable.subSequence(spanStart, spanEnd).toString();
            String newText = spannable.getText().toString();
            // A mention counts only if the text at its current range still equals the text it was
            // made with. An edited mention is sent as plain text. The result is never null: it is
            // empty when no mention survives.
            if (oriText.equals(newText)) results.add(spannable.getContact());
        }
        return results;
    }

    // Only a successful result for atRequestCode is handled. data is read without a null check, so
    // the picker must finish with an Intent carrying a "contact" extra.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == atRequestCode) {
            Contact targetContact = (Contact) data.getSerializableExtra("contact");
            setupAtContact(targetContact);
        }
    }

    // Each time a board is shown, its fragment is placed into that board's container by view id.
    // The list then jumps to the newest row so the last messages stay in view above the board.
    public void registerFeatureLayout(ChatSendBar sendBar) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f9bb5afd", new Object[]{this, sendBar});
            return;
        }

        sendBar.registerOnFeatureBoardShowListener(new ChatSendBar.onExtraBoardShowListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onShow(View view) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("471cffef", new Object[]{this, view});
                    return;
                }

                setFeature(view.getId());
                scrollToLatestMessage();
            }
        });

        sendBar.registerOnEmoticonShowListener(new ChatSendBar.onExtraBoardShowListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onShow(View view) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("471cffef", new Object[]{this, view});
                    return;
                }

                setEmoticon(view.getId(), sendBar.getTextInputEdit());
                scrollToLatestMessage();
            }
        });
    }

    // Reuses one FeatureFragment and hands it the presenter, session id and target user id on
    // every show. targetUserId is null without a target contact and an empty string when that
    // contact has no user id.
    private void setFeature(int containerId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dc78fba8", new Object[]{this, new Integer(containerId)});
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (featureFragment == null) {
            featureFragment = new FeatureFragment();
        }
        String targetUserId = null;
        if (mTargetContact != null) {
            targetUserId = mTargetContact.getUserId() != null ? mTargetContact.getUserId().toString() : "";
        }
        featureFragment.setSendPresenter(mPresenter, mSessionId, targetUserId);
        // Uses the manager that holds this fragment, not a child manager, under the tag "FEATURE".
        // replace swaps out whatever sits in the container, and commit applies the change
        // asynchronously.
        fragmentManager.beginTransaction().replace(containerId, featureFragment, "FEATURE").commit();
    }

    // Works like setFeature for the emoticon board. One EmotionFragment is reused and pointed at
    // the send bar's EditText, which is where chosen emoticons are written.
    private void setEmoticon(int containerId, EditText inputEdit) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("cc85a26b", new Object[]{this, new Integer(containerId), inputEdit});
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (emotionFragment == null) {
            emotionFragment = new EmotionFragment();
        }
        emotionFragment.setInputView(inputEdit);
        fragmentManager.beginTransaction().replace(containerId, emotionFragment, "EMOTICON").commit();
    }

    // The adapter, view holder factory, context menu, first-row spacing and author binding are set
    // up only when message_list is a RecyclerView; otherwise mAdapter and viewHolderFactory stay
    // null. The tap handler is added only for a ClickableRecyclerView.
    private void initListAndViewHolder() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("baf9fe41", new Object[]{this});
            return;
        }

        View listView = mRootView.findViewById(R.id.message_list);
        if (listView instanceof RecyclerView) {
            Context context = listView.getContext();
            mRecyclerView = (RecyclerView) listView;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

            // The Supplier defers the engine lookup until a view holder asks for a player, rather
            // than fetching one while the view is built.
            Supplier<IMediaPlayerModule> mediaPlayerSupplier = new Supplier<IMediaPlayerModule>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public IMediaPlayerModule get() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        return (IMediaPlayerModule) change.ipc$dispatch("e7cd553b", new Object[]{this});
                    }

                    //抽象一个播放器，屏蔽底层实现。
                    return IMServiceEngine.getInstance().getMediaPlayerModule();
                }
            };
            //自动语音播放器
            autoAudioPlayer = new AutoAudioPlayer(mRecyclerView);
            //消息view holder的工厂，使用场景侵入的类型来初始化。
            viewHolderFactory = new ViewHolderFactory(mPresenter, mediaPlayerSupplier, mPresenter, autoAudioPlayer);

            //适配器创建
            mAdapter = new MessageAdapter(viewHolderFactory);

            //加入适配器
            mRecyclerView.setAdapter(mAdapter);

            // Builds the long-press menu from the row's own holder. The menu info must come from
            // ClickableRecyclerView, the holder must implement
            // MessageViewHolder.OnCreateContextMenuListener, and the adapter must still return a
            // message for that position.
            mRecyclerView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("d1490b40", new Object[]{this, menu, view, menuInfo});
                        return;
                    }

                    if (isViewHolderMenuItem(menuInfo)) {
                        ClickableRecyclerView.MenuInfo viewHolderMenuInfo = (ClickableRecyclerView.MenuInfo) menuInfo;
                        RecyclerView.ViewHolder viewHolder = viewHolderMenuInfo.getViewHolder();
                        Message message = mAdapter.getMessage(viewHolderMenuInfo.position);
                        if (isCreateContextMenuListener(viewHolder) && message != null) {
                            MessageViewHolder.OnCreateContextMenuListener l = (MessageViewHolder.OnCreateContextMenuListener) viewHolder;
                            l.onCreateContextMenu(menu, view, message);
                        }
                    }
                }
            });

            // Adds 25 dp of space above the first row only.
            mRecyclerView.addItemDecoration(new FirstItemDecoration(context, 25));
            // Registers the author-filling listener on the adapter; onDestroy removes the same
            // instance.
            addOnBindViewHolderListener(onBindAuthorInfo);
        }

        if (listView instanceof ClickableRecyclerView) {
            //增加点击事件
            listView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("8dfcefe2", new Object[]{this, v});
                        return;
                    }

                    // A tap on the list closes the soft keyboard only when it is showing for the
                    // input field, then always calls onListViewClick.
                    if (sendBar != null && KeyBoardUtil.isKeyBoardShow(v.getContext(), sendBar.getTextInputEdit())) {
                        sendBar.closeInput();
                    }
                    onListViewClick();
                }
            });
        }
    }

    // Emission drives the unread tip over the list. onUnreadTipView feeds it counts, and
    // pull-to-refresh dismisses it.
    private void initUnReadEmission() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9059992d", new Object[]{this});
            return;
        }

        View tip = mRootView.findViewById(R.id.unreadEmission);
        TextView unreadCount = (TextView) mRootView.findViewById(R.id.unreadCount);
        ProgressBar downloadProgress = (ProgressBar) mRootView.findViewById(R.id.download_progress);
        mEmission = new Emission(mRecyclerView, tip, unreadCount, downloadProgress);//启动新增未读消息提示的小红点封装类
    }

    // Tied to one view's record dialog and audio button; onPause cancels it.
    private Recorder recorder;

    private void initAudioRecorder() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("70ab1a0b", new Object[]{this});
            return;
        }

        // A new recorder is created for each onCreateView call, bound to that view's record
        // dialog and audio button.
        if (recorder == null) {
            Supplier<IAudioRecordModule> audioRecordSupplier = new Supplier<IAudioRecordModule>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public IAudioRecordModule get() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        return (IAudioRecordModule) change.ipc$dispatch("34f45319", new Object[]{this});
                    }

                    return IMServiceEngine.getInstance().getAudioRecordModule();
                }
            };
            RecordDialog recordDialog = (RecordDialog) mRootView.findViewById(R.id.record_dialog);
            // Reads sendBar's audio button, which is why initSendBar runs before this in
            // onCreateView.
            recorder = new Recorder(getContext(), audioRecordSupplier, recordDialog, sendBar.getAudioInputButton());
            //启动语音录制，发送语音消息。
            recorder.setOnRecordFinish(new Recorder.onRecordFinish() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onFinish(String path, int duration, String recordFilePath) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("54e6f4ca", new Object[]{this, path, new Integer(duration), recordFilePath});
                        return;
                    }

                    // The arguments are reordered for the presenter: the duration that onFinish
                    // receives second is passed last.
                    mPresenter.sendAudioMessage(path, recordFilePath, duration);
                }
            });
        }
    }

    // A pull loads the page before the oldest shown message. The spinner is stopped in bindList,
    // in moreMessages, or right away when the list is empty.
    private void initSwipeRefreshLayout() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("599ab502", new Object[]{this});
            return;
        }

        swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.msg_sfl);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onRefresh() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("c9cbba83", new Object[]{this});
                    return;
                }

                // Saved so moreMessages can work out how many rows the older page added.
                mOriginalSize = mAdapter.getItemCount();//原有总项数

                // The oldest loaded message sits at position 0. With nothing loaded there is no
                // cursor to page from, so the spinner is stopped and nothing is requested.
                final Message message = mAdapter.getMessage(0);
                if (message == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // The load is queued through Coordinator rather than run inside the refresh
                // callback; its rows arrive through moreMessages.
                Coordinator.getInstance().postTask(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change != null && change instanceof IpChange) {
                            change.ipc$dispatch("5c510192", new Object[]{this});
                            return;
                        }

                        // The oldest message's creation time in milliseconds is the paging cursor,
                        // sent together with pageSize.
                        mPresenter.loadMoreMessagesBySessionId(message.getGmtCreate().getTime(), pageSize);
                    }
                });
                // Hides the unread tip as soon as paging starts, before any result arrives.
                mEmission.dismiss();
            }
        });
    }

    private ViewGroup mGroupNoticeContainter;
    private ImageView mGroupNoticeIcon;
    private TextView mGroupNoticeContent;

    // Only looks up the notice views. They stay hidden until showGroupNotice fills them in.
    private void initNoticeBar() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("831561f2", new Object[]{this});
            return;
        }

        mGroupNoticeContainter = (ViewGroup) mRootView.findViewById(R.id.im_group_notice);
        mGroupNoticeIcon = (ImageView) mRootView.findViewById(R.id.im_group_notice_icon);
        mGroupNoticeContent = (TextView) mRootView.findViewById(R.id.im_group_notice_content);
    }

    // Runs before each row binds and fills in the author. It makes a Contact from the message's
    // author user id when none exists, resets the user id when getCnUserId is null, picks an
    // avatar, resolves names, and tells user rows whether to show names and unread counts.
    // afterBind returns the message unchanged.
    private OnBindViewHolderListener onBindAuthorInfo = new OnBindViewHolderListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public Message beforeBind(MessageViewHolder viewHolder, Message message) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Message) change.ipc$dispatch("206793ce", new Object[]{this, viewHolder, message});
            }

            Contact contact = message.getAuthor();
            if (contact == null) {
                contact = new Contact();
                contact.setUserId(message.getAuthorUserId());
                message.setAuthor(contact);
            }

            if (contact.getCnUserId() == null) {
                contact.setUserId(message.getAuthorUserId());
            }

            // Avatar order: the author's own avatar, then the target contact's, then one chosen by
            // AvatarStrategy from the conversation type and message. Example: in a chat whose
            // target has an avatar, every author without one gets the target's avatar, the sender
            // included.
            if (TextUtils.isEmpty(contact.getUserAvatar())) {
                if (mTargetContact == null || TextUtils.isEmpty(mTargetContact.getUserAvatar())) {
                    contact.setUserAvatar(AvatarStrategy.adaptAvatar(mConversationType, message));
                } else {
                    contact.setUserAvatar(mTargetContact.getUserAvatar());
                }
            }

            // bindContactName uses conversationService and contactLoader, which are assigned only
            // in onActivityCreated.
            bindContactName(contact);
            // When still no name is found, incoming messages take the target contact's name as
            // both nick and name. Sent messages keep the empty name.
            if (TextUtils.isEmpty(contact.getName())&&mTargetContact!=null &&!message.isMsgSender()) {
                contact.setNick(mTargetContact.getName());
                contact.setName(mTargetContact.getName());
            }

            // Names show in Group and WorkNotify chats, while unread counts show only in Group
            // chats.
            if (viewHolder instanceof UserViewHolder) {
                boolean isShowUserName = ConversationType.Group.equals(mConversationType) || ConversationType.WorkNotify.equals(mConversationType);
                ((UserViewHolder) viewHolder).setIsShowUserName(isShowUserName);
            }
            if(viewHolder instanceof UserViewHolder){
                boolean isDisplayUnreadNumber = ConversationType.Group.equals(mConversationType);
                ((UserViewHolder) viewHolder).setIsDisplayUnreadNumber(isDisplayUnreadNumber);
            }
            return message;
        }

        @Override
        public Message afterBind(MessageViewHolder viewHolder, Message message) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Message) change.ipc$dispatch("63858ceb", new Object[]{this, viewHolder, message});
            }

            return message;
        }
    };

    // For messages this user sends, adds appCode, namespace and openSource to the extend JSON,
    // keeping any value already stored under those keys. Received messages pass through unchanged.
    // Example: an extend of {"appCode":"a"} keeps "a" and gains the other two keys.
    private MessageCreatePipeline messageSourcePipeline = new MessageCreatePipeline() {
        public static transient volatile IpChange $ipChange;

        @Override
        public Message apply(Message message) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Message) change.ipc$dispatch("8848bae5", new Object[]{this, message});
            }

            if (message.isMsgSender()) {
                String extras = message.getExtend();
                JSONObject jsonObject;
                if (TextUtils.isEmpty(extras)) {
                    jsonObject = new JSONObject();
                } else {
                    // An extend string that fastjson cannot parse as a JSON object makes this call
                    // throw to whoever is creating the message.
                    jsonObject = JSON.parseObject(extras);
                }

                if (!jsonObject.containsKey("appCode")) {
                    jsonObject.put("appCode", IMServiceEngine.getInstance().getAppCode());
                }

                if (!jsonObject.containsKey("namespace")) {
                    jsonObject.put("namespace",mNamespace);
                }

                if (!jsonObject.containsKey("openSource")) {
                    jsonObject.put("openSource",mOpenSource);
                }

                message.setExtend(jsonObject.toJSONString());
            }
            return message;
        }
    };

    /**
     * 添加OnBindViewHolderListener监听器。一般用来监听view holder绑定数据的前后，进行逻辑处理。
     */
    public void addOnBindViewHolderListener(OnBindViewHolderListener listener) {
        // Forwards to mAdapter, so it needs onCreateView to have built the adapter from a
        // RecyclerView first.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d442c0d1", new Object[]{this, listener});
            return;
        }

        mAdapter.addOnBindViewHolderListener(listener);
    }

    /**
     * 移除OnBindViewHolderListener
     */
    public void removeOnBindViewHolderListener(OnBindViewHolderListener listener) {
        // Needs the same mAdapter as addOnBindViewHolderListener; onDestroy calls it for
        // onBindAuthorInfo.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a6e2c634", new Object[]{this, listener});
            return;
        }

        mAdapter.removeOnBindViewHolderListener(listener);
    }

    /**
     * 添加OnViewHolderCreateListener监听器。
     */
    public void addOnViewHolderCreateListener(OnViewHolderCreateListener listener) {
        // Also forwards to mAdapter, with the same timing rule: call it after onCreateView.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e2a27271", new Object[]{this, listener});
            return;
        }

        mAdapter.addOnViewHolderCreateListener(listener);
    }

    /**
     * 移除OnViewHolderCreateListener
     */
    public void removeOnViewHolderCreateListener(OnViewHolderCreateListener listener) {
        // Counterpart of addOnViewHolderCreateListener; the listener must be the same instance
        // that was added.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b12b0e54", new Object[]{this, listener});
            return;
        }

        mAdapter.removeOnViewHolderCreateListener(listener);
    }

    /**
     * 设置首次发消息回调监听器。当本地会话首次发送消息，并成功后，会回调改监听器的相应方法。
     */
    public void setOnFirstSendListener(OnFirstSendListener onFirstSendListener) {
        // The value is kept here, not in the presenter. The relay registered in onCreate reads it
        // at each first send, so it may be set or replaced at any time, and null turns the
        // callback off.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c428c60c", new Object[]{this, onFirstSendListener});
            return;
        }

        this.onFirstSendListener = onFirstSendListener;
    }

    /**
     * 获取消息已读代理。用来进行消息读取状态的设置。
     */
    public MessageReadProxy getMessageReadProxy() {
        // All three proxy getters return the same MessagePresenter built in onCreate, so before
        // onCreate they return null.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MessageReadProxy) change.ipc$dispatch("907d3496", new Object[]{this});
        }

        return mPresenter;
    }

    /**
     * 获取消息重新发送代理。用来进行消息重发；
     */
    public MessageReSendProxy getMessageReSendProxy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MessageReSendProxy) change.ipc$dispatch("f2f20ab6", new Object[]{this});
        }

        return mPresenter;
    }

    /**
     * 获取消息发送代理。用来进行消息发送动作；
     */
    public MessageSendProxy getMessageSendProxy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (MessageSendProxy) change.ipc$dispatch("a124a56", new Object[]{this});
        }

        return mPresenter;
    }

    // True only for menu info built by ClickableRecyclerView, which carries the row's position and
    // view holder.
    private boolean isViewHolderMenuItem(ContextMenu.ContextMenuInfo menuInfo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("c0d015ab", new Object[]{this, menuInfo});
        }

        return menuInfo != null && menuInfo instanceof ClickableRecyclerView.MenuInfo;
    }

    // Tells whether a row's holder handles clicks on its own menu items.
    private boolean isContextItemSelectedListener(RecyclerView.ViewHolder viewHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("166c0a63", new Object[]{this, viewHolder});
        }

        return viewHolder != null && viewHolder instanceof MessageViewHolder.onContextItemSelectedListener;
    }

    // Tells whether a row's holder builds its own context menu.
    private boolean isCreateContextMenuListener(RecyclerView.ViewHolder viewHolder) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("15d934e", new Object[]{this, viewHolder});
        }

        return viewHolder != null && viewHolder instanceof MessageViewHolder.OnCreateContextMenuListener;
    }

    // Passes the chosen item and the row's message to the holder when it implements
    // onContextItemSelectedListener and returns the holder's answer. Items from other menus, or
    // rows whose holder does not handle them, go to the default Fragment handling.
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("f84f4ee4", new Object[]{this, item});
        }

        ContextMenu.ContextMenuInfo menuInfo = item.getMenuInfo();
        if (isViewHolderMenuItem(menuInfo)) {
            ClickableRecyclerView.MenuInfo viewHolderMenuInfo = (ClickableRecyclerView.MenuInfo) menuInfo;
            Message message = mAdapter.getMessage(viewHolderMenuInfo.position);
            RecyclerView.ViewHolder viewHolder = viewHolderMenuInfo.getViewHolder();
            if (isContextItemSelectedListener(viewHolder)) {
                MessageViewHolder.onContextItemSelectedListener l = (MessageViewHolder.onContextItemSelectedListener) viewHolder;
                return l.onContextItemSelected(item, message);
            }
        }
        return super.onContextItemSelected(item);
    }

    // Takes the host as OnMessageLoadListener when it implements the interface. Otherwise the
    // failed cast is only logged and the listener stays null, so the load notice is skipped.
    @Override
    public void onAttach(Context context) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a141669d", new Object[]{this, context});
            return;
        }

        super.onAttach(context);
        try {
            onMessageLoadListener = (OnMessageLoadListener) context;
        } catch (ClassCastException e) {
            Log.e(TAG, "No implementation for OnMessageLoadListener.");
        }
    }

    // Dropping the host reference means the delayed load notice does nothing if it fires after
    // detach.
    @Override
    public void onDetach() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7ed0f9d9", new Object[]{this});
            return;
        }

        super.onDetach();
        onMessageLoadListener = null;
    }

    private OnMessageLoadListener onMessageLoadListener;

    // Fetches the three services, builds the contact loader and attaches the services to the
    // presenter before queuing the first page load. The host is notified after a fixed delay of
    // 150 given to submitRunnableDelayed, whether or not the load has finished by then.
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("3bbdbeb3", new Object[]{this, savedInstanceState});
            return;
        }

        super.onActivityCreated(savedInstanceState);
        messageService = IMServiceEngine.getInstance().getMessageService();
        conversationService = IMServiceEngine.getInstance().getConversationService();
        contactService = IMServiceEngine.getInstance().getContactService();
        // Used by bindContactName each time a row binds, so rows must not bind before this point.
        contactLoader = contactService.createContactLoader();
        mPresenter.onCreate(messageService, conversationService);
        Coordinator.getInstance().postTask(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                mPresenter.loadMessagesBySessionId(pageSize);
            }
        });
        Coordinator.getInstance().submitRunnableDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                if (onMessageLoadListener != null) {
                    onMessageLoadListener.onMessageLoaded();
                }
            }
        }, 150);
    }

    @Override
    public void onResume() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }

        super.onResume();
        mPresenter.onResume();
    }

    // Also cancels any recording the recorder is running, so it does not stay open while the
    // screen is paused.
    @Override
    public void onPause() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }

        super.onPause();
        mPresenter.onPause();
        if (recorder != null) {
            recorder.cancel();
        }
    }

    // Clears the adapter, then shuts down the presenter and unregisters the pipeline and bind
    // listener.
    @Override
    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }

        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.clear();
        }
        // Any exception in these three steps is printed and swallowed so destruction completes.
        // Steps after the one that threw are skipped.
        try {
            mPresenter.onDestroy();
            removeMessageCreatePipeline(messageSourcePipeline);
            removeOnBindViewHolderListener(onBindAuthorInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Handles the first page. A runnable stops the spinner, hands the list to bindMessage and
    // scrolls to the last row. readMessages is requested right away, outside that runnable.
    @Override
    public void bindList(final List<Message> list) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("83c4fa73", new Object[]{this, list});
            return;
        }

        // An empty or null result returns early without stopping the refresh spinner or marking
        // anything read.
        if (list == null || list.size() == 0) {
            return;
        }
        Coordinator.getInstance().submitRunnable(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                swipeRefreshLayout.setRefreshing(false);
                mAdapter.bindMessage(list);
                mRecyclerView.scrollToPosition(mAdapter.getItemCount()-1);
            }
        });
        mPresenter.readMessages(list);
    }

    // Adds the messages through addReceiverNewMessages. With scrollToBottom it jumps to the last
    // row; otherwise it reports the added rows as inserted at position 0, counted against
    // mOriginalSize from onRefresh.
    @Override
    public void moreMessages(final boolean scrollToBottom, final List<Message> messages) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("69b468fd", new Object[]{this, new Boolean(scrollToBottom), messages});
            return;
        }

        Coordinator.getInstance().submitRunnable(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                swipeRefreshLayout.setRefreshing(false);
                mAdapter.addReceiverNewMessages(messages);
                if(scrollToBottom){
                    mRecyclerView.scrollToPosition(mAdapter.getItemCount()-1);
                }else{
                    // Relies on onRefresh having saved mOriginalSize for this page. Example: 30
                    // rows now minus 20 saved gives 10 inserted rows.
                    mItemChangedCount = mAdapter.getItemCount()-mOriginalSize;
                    mAdapter.notifyItemRangeInserted(0, mItemChangedCount);
                }
            }
        });
        // Read marking is requested for the same messages at once, while the adapter update is
        // still queued.
        mPresenter.readMessages(messages);
    }

    // Applies a whole-session status change through the adapter directly, without the Coordinator
    // runnable the list variant uses.
    @Override
    public void markMsgStatus(String sessionCode, Long sessionId, int type) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("382042ed", new Object[]{this, sessionCode, sessionId, new Integer(type)});
            return;
        }

        mAdapter.markMsgStatus( sessionCode, sessionId,type);
    }

    // Scrolls to the newest row only when the adapter's markMsgStatus returns true for this list.
    @Override
    public void markMsgStatus(final List<Message> messages) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("30d212fe", new Object[]{this, messages});
            return;
        }

        Coordinator.getInstance().submitRunnable(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                if (mAdapter.markMsgStatus(messages)) {
                    scrollToLatestMessage();
                }
            }
        });
    }

    // Appends the outgoing message at once and scrolls to it. The success and failure callbacks
    // later refresh this same message through updateMessage.
    @Override
    public void onMessageStartSend(Message message) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5aa9bbbc", new Object[]{this, message});
            return;
        }

        mAdapter.addMessage(message);
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    // Hands the sent message to updateMessage in a Coordinator runnable, so its existing row is
    // refreshed rather than a new one added.
    @Override
    public void onMessageSendSuccess(final Message message) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d2b1e10b", new Object[]{this, message});
            return;
        }

        Coordinator.getInstance().submitRunnable(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                mAdapter.updateMessage(message);
            }
        });
    }

    // The row is refreshed through the adapter in a runnable, and the engine log gets
    // errorMessage.
    @Override
    public void onMessageSendFail(final Message message, String errorCode, String errorMessage) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("771d8304", new Object[]{this, message, errorCode, errorMessage});
            return;
        }

        Coordinator.getInstance().submitRunnable(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }

                mAdapter.updateMessage(message);
            }
        });
        IMServiceEngine.getInstance().getLog().e(TAG, errorMessage);
        // The toast is shown immediately with this fragment's Context, outside the runnable.
        Toast.makeText(getContext(), R.string.message_send_fail, Toast.LENGTH_SHORT).show();
    }

    // GONE rather than INVISIBLE, so a hidden bar gives its space back to the list. Does nothing
    // before the bar exists.
    @Override
    public void showSendBar(boolean show) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5b479e3f", new Object[]{this, new Boolean(show)});
            return;
        }

        int visibility = show ? View.VISIBLE : View.GONE;
        if (sendBar != null) {
            sendBar.setVisibility(visibility);
        }
    }

    // Passes this conversation's id and unread count to Emission; a null conversation resets it
    // with an empty id and zero. PublicAccount conversations also hide the send bar's action bar.
    @Override
    public void onUnreadTipView(Conversation conversation) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7c871a5c", new Object[]{this, conversation});
            return;
        }

        if (conversation != null) {
            mEmission.handleUnreadCount(conversation.getConversationId(), conversation.getUnReadCount());
            if (ConversationType.PublicAccount.getText().equals(conversation.getConversationType())) {
                //只有公众号可以隐藏输入框
                sendBar.changeActionBarVisibility(false);
            }
        } else {
            mEmission.handleUnreadCount("", 0);
        }
    }

    /**
     * 滚动到底部
     */
    public void scrollToLatestMessage() {
        // Does nothing before the list exists or while it has no rows; otherwise jumps straight to
        // the last position without animating.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("39d79bf", new Object[]{this});
            return;
        }

        if (mAdapter != null && mAdapter.getItemCount()>0) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void cleanTextInput() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c9bdfcdb", new Object[]{this});
            return;
        }

        sendBar.cleanTextInput();
    }

    /**
     * @param conversation 群通知
     */
    public void showGroupNotice(Conversation conversation) {
        // Acts only in Group chats with a non-empty extra. Non-empty notice content shows the bar
        // as a marquee, and empty content hides it. A null conversation or empty extra leaves the
        // bar as it was.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a26809f4", new Object[]{this, conversation});
            return;
        }

        if (mConversationType.equals(ConversationType.Group)) {
            if (conversation == null) return;
            if (TextUtils.isEmpty(conversation.getExtra())) return;
            String content = conversation.getNoticeContent();
            if (!TextUtils.isEmpty(content)) {
                mGroupNoticeContainter.setVisibility(View.VISIBLE);
                mGroupNoticeContent.setText(content);
                // A single-line TextView marquee scrolls only while the view is selected, so
                // selecting it here starts the scrolling.
                mGroupNoticeContent.setSelected(true);
                mGroupNoticeContent.setFocusable(true);

                //设置公告的展示循环次数
                Integer period = conversation.getNoticePeriod();
                // The period is unboxed, so getNoticePeriod must not return null. Zero or below
                // keeps the TextView's current repeat limit.
                if (period > 0) {
                    mGroupNoticeContent.setMarqueeRepeatLimit(period); //跑马灯循环次数
                }

                // The icon is loaded only when a URL is present; otherwise the ImageView keeps
                // whatever it showed before.
                String iconUrl = conversation.getNoticeIcon();
                if (!TextUtils.isEmpty(iconUrl)) {
                    imageAdapter.loadImage(mGroupNoticeIcon, iconUrl);
                }
            } else {
                mGroupNoticeContainter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param content 标签类容
     */
    public void registerLabelView(View content) {
        // Needs onCreateView to have run; before that it only logs an error. A null view is
        // rejected with a log.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("33e6f3d5", new Object[]{this, content});
            return;
        }

        if (content == null) {
            Log.e(TAG, "Invalid label view");
            return;
        }
        if (mRootView != null) {
            mLabelViewContainer = (LinearLayout) mRootView.findViewById(R.id.label_view_container);
            // Each call adds one more child, so two calls show two labels side by side in the
            // container.
            mLabelViewContainer.addView(content);
            mLabelViewContainer.setVisibility(View.VISIBLE);
        } else {
            Log.e(TAG, "Root view of message fragment is null.");
        }
    }

    // Assigned only by registerLabelView and null until its first call with a root view present.
    public LinearLayout mLabelViewContainer;


    /**
     * 注册自定义消息体view holder，发送方和接收方各注册一个ViewHolderCreator到ViewHolderFactory中。
     *
     * @param type     自定义消息类型
     * @param creator1 创建ViewHolderCreator的函数式接口
     */
    public void registerViewHolder(MessageType type, Func<Boolean, ViewHolderCreator> creator1) {
        // Builds two keys from the type's text, one with the sender flag true and one false, and
        // asks creator1 for a creator for each side. Nothing is registered when viewHolderFactory
        // is null, which happens when the list is not a RecyclerView or the view is not yet built.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("570e86b8", new Object[]{this, type, creator1});
            return;
        }

        if (viewHolderFactory != null) {
            int keySend = ViewHolderFactory.makeKey(true, type.getText());
            viewHolderFactory.putViewType(keySend, creator1.map(true));
            int keyReceive = ViewHolderFactory.makeKey(false, type.getText());
            viewHolderFactory.putViewType(keyReceive, creator1.map(false));
        }
    }

    // Registers one creator for a subtype of NAVIGATION messages, taken from creator1 with false,
    // so it is the receiving-side creator. The key is the hash code of the type's string form
    // joined to subType with "_". Example: subType "card" is stored under (type +
    // "_card").hashCode().
    public void registerNavViewHolder(MessageType type, String subType, Func<Boolean, ViewHolderCreator> creator1) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("43808d05", new Object[]{this, type, subType, creator1});
            return;
        }

        // A null type, an empty subType, a null creator or a type other than NAVIGATION makes the
        // call do nothing.
        if(type != null && !TextUtils.isEmpty(subType) && creator1 != null){
            if(MessageType.isEquals(type, MessageType.NAVIGATION)){
                String id = type +"_"+ subType;
                viewHolderFactory.putViewType(id.hashCode(), creator1.map(false));
            }
        }
    }

    /**
     * 消息内容封装类，用于对消息内容过程中的转换控制。
     */
    private void addMessageCreatePipeline(MessageCreatePipeline... creators) {
        // Adds each pipeline to the engine's MessageService, the same service that
        // removeMessageCreatePipeline later removes them from.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4d496be0", new Object[]{this, creators});
            return;
        }

        MessageService messageService = IMServiceEngine.getInstance().getMessageService();
        for (MessageCreatePipeline creator : creators) {
            messageService.addMessageCreatePipeline(creator);
        }
    }

    // Called from onDestroy with the instance that onCreate added.
    private void removeMessageCreatePipeline(MessageCreatePipeline... creators) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1867195d", new Object[]{this, creators});
            return;
        }

        MessageService messageService = IMServiceEngine.getInstance().getMessageService();
        for (MessageCreatePipeline creator : creators) {
            messageService.removeMessageCreatePipeline(creator);
        }
    }

    // The name comes from the contact loader when it knows the user id. The nick comes from the
    // loaded contact's nick first, then from the display name in this conversation's setting. When
    // neither is found, both fields keep their previous values. Example: an empty loader nick and
    // a setting display name of "Team Lead" give the nick "Team Lead".
    private void bindContactName(Contact entryAuthor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1c24cf3e", new Object[]{this, entryAuthor});
            return;
        }

        ConversationSetting conversationSetting = conversationService.querySetting(String.valueOf(mSessionId), entryAuthor.getUserId());
        Contact _entryAuthor = contactLoader.queryById(entryAuthor.getUserId());
        if (_entryAuthor != null) {
            entryAuthor.setName(_entryAuthor.getName());
        }
        // A missing conversation setting is treated like an empty display name.
        String conversationDisplayName = conversationSetting != null ? conversationSetting.getDisplayName() : null;
        String contactNickOrName = _entryAuthor != null ? _entryAuthor.getNick() : null;
        if (!TextUtils.isEmpty(contactNickOrName)) {
            entryAuthor.setNick(contactNickOrName);
        } else if (!TextUtils.isEmpty(conversationDisplayName)) {
            entryAuthor.setNick(conversationDisplayName);
        }
    }

    // Creates the SystemBarTintManager on first use and reapplies its status bar adjustment for
    // the host Activity every time multi-window mode changes.
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("97be6586", new Object[]{this, new Boolean(isInMultiWindowMode)});
            return;
        }

        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (mSystemBarTintManager == null) {
            mSystemBarTintManager = new SystemBarTintManager(getActivity());
        }
        mSystemBarTintManager.resolveMIUIStatusBar(getActivity());
    }

    // Lets the $ipChange hook reach this fragment's superclass methods. The key's hash code picks
    // the matching super$ helper, the boolean result comes back boxed, and any other key throws
    // InstantReloadException naming the key and class.
    public static Object ipc$super(MessageFragment fragment, String methodKey, Object... args) throws InstantReloadException {
        switch (methodKey.hashCode()) {
            case -1749129850:
                fragment.super$onMultiWindowModeChanged((Boolean) args[0]);
                return null;
            case -1589549411:
                fragment.super$onAttach((Context) args[0]);
                return null;
            case -1512649357:
                fragment.super$onResume();
                return null;
            case -1504501726:
                fragment.super$onDestroy();
                return null;
            case -641568046:
                fragment.super$onCreate((Bundle) args[0]);
                return null;
            case -129020188: {
                boolean selected = fragment.super$onContextItemSelected((MenuItem) args[0]);
                return new Boolean(selected);
            }
            case 797441118:
                fragment.super$onPause();
                return null;
            case 1002290867:
                fragment.super$onActivityCreated((Bundle) args[0]);
                return null;
            case 1257714799:
                // The request and result codes arrive as Number objects and are unboxed with
                // intValue.
                fragment.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        (Intent) args[2]);
                return null;
            case 2127624665:
                fragment.super$onDetach();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/im/ui/MessageFragment"));
        }
    }

    /**
     * 聊天区域点击事件
     */
    public void onListViewClick() {
        // Empty hook run after each tap on a ClickableRecyclerView list, once the keyboard has
        // been closed; subclasses can override it to react to taps.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("676010cd", new Object[]{this});
        }

    }


    // Adds top space to the row at adapter position 0. It also remembers the view last seen there,
    // so while that view reports NO_POSITION, for example while its holder is being removed, it
    // keeps the same top offset.
    public class FirstItemDecoration extends RecyclerView.ItemDecoration {
        public static transient volatile IpChange $ipChange;

        /**
         * Top offset in pixels, converted once from dp using the display density. Example: 25 dp
         * at density 2.0 gives 50 px.
         */
        private int space;
        /**
         * The last view seen at position 0, compared by identity in getItemOffsets.
         */
        private View preView;

        public FirstItemDecoration(Context context, int heightDP) {
            space = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, heightDP, context.getResources().getDisplayMetrics());
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("b4b6efc6", new Object[]{this, outRect, view, parent, state});
                return;
            }

            // getChildAdapterPosition returns NO_POSITION for a view with no current adapter
            // position; only the remembered view gets spacing in that state.
            int pos = parent.getChildAdapterPosition(view);
            if (view == preView && pos == RecyclerView.NO_POSITION) {
                outRect.top = space;
            }
            if (pos == 0) {
                outRect.top = space;
                preView = view;
            }
        }

        /**
         * There are no superclass methods to route here, so every key throws
         * InstantReloadException.
         */
        public static Object ipc$super(FirstItemDecoration decoration, String methodKey, Object... args)
                throws InstantReloadException {
            methodKey.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/im/ui/MessageFragment$FirstItemDecoration"));
        }
    }

    // Each super$ helper calls the Fragment implementation directly, skipping this class's
    // override and its $ipChange check. ipc$super routes to them by key.
    private void super$onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    private void super$onAttach(Context context) {
        super.onAttach(context);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private boolean super$onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onDetach() {
        super.onDetach();
    }

}
