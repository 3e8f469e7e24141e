/*
 * Shows one chat conversation. The factory methods pack the peer nick and optional ids into the
 * fragment arguments, and onCreate reads them back. onCreateView builds the message list, send
 * bar, label row and navigator banner. If the IM core exists, onActivityCreated then creates the
 * presenter, the send presenter and the adapter, and sends any queued refund card and automatic
 * text. The presenter calls updateLatestWXMessages for new messages and updateOriginalWXMessages
 * after pull-to-refresh loads older ones. mPresenter and messageSender stay null without an IM
 * core, so click handlers and public senders check them first.
 */
package com.milavan.wireless.wangxin.message;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.data.jo.SerializableMap;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.wangxin.ChatSendContract;
import com.milavan.wireless.wangxin.ChatSendPresenter;
import com.milavan.wireless.wangxin.WXContext;
import com.milavan.wireless.wangxin.audio.AudioManger;
import com.milavan.wireless.wangxin.emoticon.EmoticonFragment;
import com.milavan.wireless.wangxin.feature.FeatureFragment;
import com.milavan.wireless.wangxin.message.config.LabelConfig;
import com.milavan.wireless.wangxin.message.config.NavigatorConfig;
import com.milavan.wireless.wangxin.message.viewholder.ViewHolderFactory;
import com.milavan.wireless.wangxin.record.AudioRecorder;
import com.milavan.wireless.wangxin.record.AudioRecorderImpl;
import com.milavan.wireless.wangxin.record.RecordDialog;
import com.milavan.wireless.im.util.KeyBoardUtil;
import com.milavan.wireless.wangxin.widget.ChatSendBar;
import com.milavan.wireless.wangxin.widget.ClickableRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表页面。
 */
public class WXMessageFragment extends BaseFragment implements IWXMessageContract.View {

    /**
     * Pull-to-refresh wrapper whose gesture loads older messages; its spinner is turned off in
     * updateOriginalWXMessages, or at once when nothing is ready to load.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView wxMsgRecyclerView;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * List returned by the presenter's history load and handed to the adapter in initData.
     */
    private List<YWMessage> mDataSource;


    /**
     * Peer id, sent with every label message and passed as "sellerId" by the navigator button.
     */
    private String mTargetUserId;
    private String mTargetUserNick;
    /**
     * Read from the "targetUserIconUrl" argument and given to both the presenter and the adapter.
     */
    private String mCurrentUserIconUrl;

    /**
     * Extra parameters from the "EServiceParam" argument; replaced by an empty map when that
     * argument is missing, so the presenter receives a map either way.
     */
    private Map<String, String> mEServiceParam;

    /**
     * The refund id, peer id and refund source together decide whether the navigator banner
     * appears, and each label message carries the refund and trade ids.
     */
    private String mTradeId;
    private String mRefundId;
    private String mRefundSource;
    /**
     * Only the value "refund" matters here: it lets initLabelView queue the refund card for
     * automatic sending.
     */
    private String mSourceType;
    /**
     * Cleared after it is sent once in initAutoMessage.
     */
    private String mAutoMessage;

    private WXMessageAdapter mAdapter;

    private FeatureFragment featureFragment;
    private EmoticonFragment emoticonFragment;

    private static final String TAG = "IM_MESSAGE_SENDER";

    /**
     * Null until onActivityCreated finds an IM core; getPresenter returns it as is.
     */
    private WXMessagePresenter mPresenter = null;

    /**
     * Built over the conversation's message sender and shared with the send bar, the feature
     * board, the view holder factory and the label clicks.
     */
    private ChatSendContract.Presenter messageSender;

    private RecordDialog recordDialog;

    private ChatSendBar sendBar;
    private AudioRecorder recorder;


    private int pos;

    // 退货标签卡片是否已自动发送，只自动发送一次
    private boolean alreadySendCard;

    // 待自动发送的退货标签
    private LabelConfig mPendingRefundLabel;

    // 修改的 item 数量
    private int mItemChangedCount = 0;

    // 加载更多之前的数据量
    private int mOriginalSize = 0;

    /**
     * Created in onCreate only when a nick is present; passed to the view holder factory and
     * stopped in onDestroy.
     */
    private AudioManger audioManger;


    public WXMessageFragment() {
        // Required empty public constructor
    }

    /**
     * Returns null instead of a fragment when the nick is null or empty, so callers must check the
     * result.
     */
    public static WXMessageFragment newInstance(String targetUserNick) {
        WXMessageFragment fragment = null;
        if (targetUserNick != null && !"".equals(targetUserNick)) {
            fragment = new WXMessageFragment();
            Bundle args = new Bundle();
            args.putString("userNick", targetUserNick);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Same null rule as above; the id and icon URL are stored even when they are null.
     */
    public static WXMessageFragment newInstance(String targetUserId, String targetUserNick, String targetUserIconUrl) {
        WXMessageFragment fragment = null;
        if (targetUserNick != null && !"".equals(targetUserNick)) {
            fragment = new WXMessageFragment();
            Bundle args = new Bundle();
            args.putString("userId", targetUserId);
            args.putString("targetUserIconUrl", targetUserIconUrl);
            args.putString("userNick", targetUserNick);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * The param map is wrapped in a SerializableMap so it fits in the Bundle; onCreate unwraps it
     * again.
     */
    public static WXMessageFragment newInstance(String targetUserId,
                                                String targetUserNick, String targetUserIconUrl, Map<String, String> param,
                                                String tradeId, String refundId, String refundSource, String sourceType, String autoMessage) {
        WXMessageFragment fragment = null;
        if (targetUserNick != null && !"".equals(targetUserNick)) {
            fragment = new WXMessageFragment();
            Bundle args = new Bundle();
            args.putString("userId", targetUserId);
            args.putString("targetUserIconUrl", targetUserIconUrl);
            args.putString("userNick", targetUserNick);
            SerializableMap map = new SerializableMap();
            map.setMap(param);
            args.putSerializable("EServiceParam", map);
            args.putString("tradeId", tradeId);
            args.putString("refundId", refundId);
            args.putString("refundSource", refundSource);
            args.putString("sourceType", sourceType);
            args.putString("autoMessage", autoMessage);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null and audioManger is never created.
        if (getArguments() != null) {
            mTargetUserId = getArguments().getString("userId");
            mTargetUserNick = getArguments().getString("userNick");
            mCurrentUserIconUrl = getArguments().getString("targetUserIconUrl");

            SerializableMap tmpMap = (SerializableMap) getArguments().getSerializable("EServiceParam");
            if (tmpMap != null) {
                mEServiceParam = tmpMap.getMap();
            } else {
                mEServiceParam = new HashMap<>(0);
            }

            mTradeId = getArguments().getString("tradeId");
            mRefundId = getArguments().getString("refundId");
            mRefundSource = getArguments().getString("refundSource");
            mSourceType = getArguments().getString("sourceType");
            mAutoMessage = getArguments().getString("autoMessage");

            // An empty nick stops here, so audioManger stays null and alreadySendCard keeps its
            // default.
            if (TextUtils.isEmpty(mTargetUserNick)) {
                return;
            }
            audioManger = new AudioManger(getActivity());
            this.alreadySendCard = false;
        }
    }

    /**
     * Reports whether the WXContext singleton holds an IM core; without one no presenter or sender
     * is created.
     */
    private boolean checkWxContext() {
        boolean initStatus = true;

        if (WXContext.getInstance().getImCore() == null) {
            initStatus = false;
        }

        return initStatus;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without the IM core the views stay on screen, but there is no presenter, sender or
        // adapter, so the list stays empty and sends are ignored.
        if (!checkWxContext()) {
            return;
        }

        mPresenter = new WXMessagePresenter(this.mTargetUserNick, this.mCurrentUserIconUrl, this.mEServiceParam);
        mPresenter.setView(this);
        // Registration here is paired with the unregister call in onDestroyView.
        mPresenter.registerMessageListener();

        YWConversation conversation = mPresenter.getConversation();

        // The send bar needs both the views from onCreateView and this sender, so setup can only
        // happen after both exist.
        messageSender = new ChatSendPresenter(sendBar, conversation.getMessageSender());
        sendBar.setup(getActivity(), recordDialog, recorder, messageSender);

        // Setting the flag stops initLabelView from queuing the refund label again when the view
        // is rebuilt; the pending label is cleared whether or not it was sent.
        if (mPendingRefundLabel != null && !alreadySendCard) {
            messageSender.sendLabelMessage(mPendingRefundLabel, mRefundId, mTargetUserId, mRefundSource, mTradeId);
            alreadySendCard = true;
        }
        mPendingRefundLabel = null;

        // initData comes after the sender is built because the view holder factory receives it.
        this.initData();

        // Runs last, so the automatic text follows the loaded history and any refund card.
        this.initAutoMessage();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_wx_msg_list, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.wx_msg_sfl);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Before onActivityCreated has finished, or with no IM core, there is nothing to
                // load, so the spinner is stopped at once.
                if (mAdapter == null || mPresenter == null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // The count before loading is kept so updateOriginalWXMessages can work out how
                // many items were added at the top.
                mOriginalSize = mAdapter.getItemCount();
                mPresenter.loadMoreMessages();
            }
        });

        View msgRecyclerView = root.findViewById(R.id.wx_msg_list);
        // A layout manager is set only on a RecyclerView; any other view leaves wxMsgRecyclerView
        // null.
        if (msgRecyclerView instanceof RecyclerView) {
            Context context = msgRecyclerView.getContext();
            wxMsgRecyclerView = (RecyclerView) msgRecyclerView;
            wxMsgRecyclerView.setHasFixedSize(true);
            mLinearLayoutManager = new LinearLayoutManager(context);

            wxMsgRecyclerView.setLayoutManager(mLinearLayoutManager);
        }

        // The dialog and recorder are handed to the send bar in onActivityCreated.
        recordDialog = (RecordDialog) root.findViewById(R.id.wx_record_dialog);
        sendBar = (ChatSendBar) root.findViewById(R.id.wx_send_bar);
        recorder = new AudioRecorderImpl(1 * 60 * 1000, 1 * 1000, 500L);

        // Each time the feature board opens, the FeatureFragment is placed in its container with
        // the current sender, and the list jumps to the newest message.
        sendBar.setOnFeatureBoardShowListener(new ChatSendBar.OnFeatureBoardShowListener() {
            @Override
            public void onShow(View container) {
                WXMessageFragment.this.setFeature(container.getId(), messageSender);
                WXMessageFragment.this.scrollToLatestMessage();
            }
        });


        // Each time the emoticon board opens, the EmoticonFragment is bound to the text input and
        // placed in its container, and the list jumps to the newest message.
        sendBar.setOnEmoticonShowListener(new ChatSendBar.OnEmoticonBoardShowListener() {
            @Override
            public void onShow(View container) {
                WXMessageFragment.this.setEmoticon(container.getId(), sendBar.getTextInputEdit());
                WXMessageFragment.this.scrollToLatestMessage();
            }
        });


        // Tapping the list closes the keyboard, but this is wired only when the layout uses a
        // ClickableRecyclerView.
        if (wxMsgRecyclerView instanceof ClickableRecyclerView) {
            wxMsgRecyclerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (KeyBoardUtil.isKeyBoardShow(v.getContext(), sendBar.getTextInputEdit())) {
                        sendBar.closeInput();
                    }
                }
            });

        }

        // Both run while messageSender is still null; label clicks look it up at click time, so
        // they work once onActivityCreated has set it.
        this.initNavigateView(root);
        this.initLabelView(root);
        return root;
    }

    /**
     * One FeatureFragment is reused per fragment instance; its sender is refreshed before each
     * replace, which adds it under the tag "FEATURE".
     */
    private void setFeature(int container, ChatSendContract.Presenter sender) {
        FragmentManager fm = getFragmentManager();
        if (featureFragment == null) {
            featureFragment = new FeatureFragment();
        }
        featureFragment.setSendPresenter(sender);
        fm.beginTransaction().replace(container, featureFragment, "FEATURE").commit();
    }

    /**
     * One EmoticonFragment is reused, rebound to the current input before each replace, which adds
     * it under the tag "EMOTICON".
     */
    private void setEmoticon(int container, EditText input) {
        FragmentManager fm = getFragmentManager();
        if (emoticonFragment == null) {
            emoticonFragment = new EmoticonFragment();
        }

        emoticonFragment.setInputView(input);
        fm.beginTransaction().replace(container, emoticonFragment, "EMOTICON").commit();
    }

    /**
     * Adds one clickable TextView per parsed label config to the label row and may queue the
     * refund label for automatic sending.
     */
    private void initLabelView(ViewGroup rootView) {
        LinearLayout labelContainer = (LinearLayout) rootView.findViewById(R.id.wx_msg_label_container);
        if (labelContainer == null) {
            Log.e("WangXin", "No root view detected for labels.");
            return;
        }

        try {
            List<LabelConfig> labels = JSON.parseArray("[{labelId:'refund',labelName:'退货',statistic:'returngoods',title:'我想退货',content:'第一步：与卖家协商退货，并达成一致\\n第二步：点击去寄件，联系快递员将宝贝寄出\\n第三步：打开淘宝填写物流运单号',note:'',actions:[{actionId:'applyRefund',button:'申请退货',url:'taobao://go/order_detail', statistic:'returngood_apply'},{actionId:'postOrder',button:'去寄件',url:'parcelapp://go/postman_order', statistic:'returngood_send'}]},{labelId:'exchange',labelName:'换货',statistic:'exchangegoods',title:'我想换货',content:'第一步：与卖家协商换货，并达成一致\\n第二步：点击去寄件，联系快递员将宝贝寄出\\n第三步：在快递助手关注包裹最新配送进度',note:'务必和卖家达成一致后，再将宝贝寄出',actions:[{actionId:'postOrder',button:'去寄件',url:'parcelapp://go/postman_order', statistic:'exchangegoods_send'}]}]", LabelConfig.class);
            // An empty or null parse result adds nothing and skips the refund check.
            if (labels != null && labels.size() > 0) {
                for (final LabelConfig labelConfig : labels) {
                    // A label with no name or no actions is skipped entirely, including the refund
                    // auto-send check.
                    if (!TextUtils.isEmpty(labelConfig.labelName) && labelConfig.actions != null && labelConfig.actions.size() > 0) {
                        TextView label = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.wx_msg_label_item_text, labelContainer, false);
                        if (label != null) {
                            label.setText(labelConfig.labelName);
                            label.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A click records the statistic key when one is present, then
                                    // sends the label as a card with the refund and trade ids.
                                    if (!TextUtils.isEmpty(labelConfig.statistic)) {
                                        MilavanStatistics.ctrlClick(labelConfig.statistic);
                                    }

                                    if (messageSender != null) {
                                        messageSender.sendLabelMessage(labelConfig, mRefundId, mTargetUserId, mRefundSource, mTradeId);
                                    }
                                }
                            });
                            labelContainer.addView(label);
                        }

                        // The refund card is sent automatically at most once per fragment, and
                        // only when both the label id and mSourceType are "refund". It is sent
                        // once the sender exists in onActivityCreated.
                        if (!alreadySendCard && !TextUtils.isEmpty(labelConfig.labelId) && labelConfig.labelId.equals("refund") && !TextUtils.isEmpty(this.mSourceType) && this.mSourceType.equals("refund")) {
                            mPendingRefundLabel = labelConfig;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in parsing or inflation returns before the visibility check, so the
            // container keeps its layout visibility.
            Log.e("WangXin", "Exception occurred, skip to render label view.");
            e.printStackTrace();
            return;
        }

        // The row is shown only when the container holds more than one child; the count includes
        // every child, not only the labels added here.
        if (labelContainer.getChildCount() > 1) {
            labelContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initAutoMessage() {
        // Sent once, and only when an automatic message was passed in the arguments.
        if (!TextUtils.isEmpty(mAutoMessage) && messageSender != null) {
            messageSender.sendTextMessage(mAutoMessage);
            // The argument is removed as well as the field, so the text is not sent again when the
            // fragment is recreated from its arguments.
            mAutoMessage = null;
            getArguments().remove("autoMessage");
        }
    }

    /**
     * Fills and shows the navigator banner from a fixed JSON object, and only when refund details
     * were passed in.
     */
    private void initNavigateView(View rootView) {
        RelativeLayout navigateContainer = (RelativeLayout) rootView.findViewById(R.id.wx_msg_nav_root);
        if (navigateContainer == null) {
            Log.e("WangXin", "No root view detected for navigator.");
            return;
        }

        try {
            final NavigatorConfig navigator = JSON.parseObject("{type:'refund', desc:'订单里有宝贝商家已同意退货', buttonText:'去寄件', navUrl:'parcelapp://go/postman_order'}", NavigatorConfig.class);
            // The refund id, peer id and refund source must all be non-empty; otherwise the
            // container keeps its layout visibility.
            if (navigator != null && !TextUtils.isEmpty(this.mRefundId) && !TextUtils.isEmpty(this.mTargetUserId) && !TextUtils.isEmpty(this.mRefundSource)) {
                TextView desc = (TextView) navigateContainer.findViewById(R.id.wx_msg_nav_desc);
                desc.setText(navigator.desc);

                Button nav = (Button) navigateContainer.findViewById(R.id.wx_msg_nav_btn);
                nav.setText(navigator.buttonText);
                nav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button opens navigator.navUrl through Router, with the refund id,
                        // the peer id as sellerId, and the refund source as extras.
                        Bundle paramsBundle = new Bundle();
                        paramsBundle.putString("refundId", WXMessageFragment.this.mRefundId);
                        paramsBundle.putString("sellerId", WXMessageFragment.this.mTargetUserId);
                        paramsBundle.putString("refundSource", WXMessageFragment.this.mRefundSource);
                        Router.from(WXMessageFragment.this.getContext()).forResult(1).withExtras(paramsBundle).toUri(navigator.navUrl);
                    }
                });

                navigateContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // On any error the banner is hidden before returning.
            navigateContainer.setVisibility(View.GONE);
            Log.e("WangXin", "Exception occurred, skip to render navigator view.");
            e.printStackTrace();
            return;
        }
    }

    private void initData() {
        // History comes from the presenter with the argument 30; later loads are reported to the
        // adapter through the update callbacks, and the adapter is not replaced.
        mDataSource = mPresenter.loadHistoryMessages(30);
        ViewHolderFactory factory = new ViewHolderFactory(this.audioManger, this.messageSender);

        mAdapter = new WXMessageAdapter(mCurrentUserIconUrl, factory);
        mAdapter.initDataSource(mDataSource);

        wxMsgRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Called by the presenter for new messages; it redraws the whole list and jumps to the bottom,
     * and does nothing before initData.
     */
    @Override
    public void updateLatestWXMessages() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            scrollToLatestMessage();
        }
    }

    @Override
    public void updateOriginalWXMessages(boolean hasMore) {
        // 关闭刷新状态
        mSwipeRefreshLayout.setRefreshing(false);
        // When no older messages remain a toast is shown, but the insert notification below still
        // runs, possibly with a count of 0.
        if (!hasMore) {
            Toast.makeText(getActivity(), "已经是最新记录啦！~", Toast.LENGTH_SHORT).show();
        }

        if (mAdapter != null) {
            // The count before loading is subtracted from the count after it, which gives the
            // number of older messages added at the top. For example, 30 items before and 50 after
            // gives 20, so positions 0 to 19 are reported as inserted.
            mItemChangedCount = mAdapter.getItemCount() - mOriginalSize;
            // Only the first mItemChangedCount positions are reported as inserted.
            mAdapter.notifyItemRangeInserted(0, mItemChangedCount);
        }

        // Scrolls to mItemChangedCount, the first item that was shown before the load; in the 30
        // to 50 example that is position 20, so the view stays on the former top message.
        scrollToOriginalMessage();
    }

    /**
     * Public so other code can jump to the newest item; does nothing on an empty list or before
     * the adapter exists.
     */
    public void scrollToLatestMessage() {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            wxMsgRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * Depends on mItemChangedCount having just been set by updateOriginalWXMessages.
     */
    private void scrollToOriginalMessage() {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            wxMsgRecyclerView.scrollToPosition(mItemChangedCount);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering stops the presenter from calling back into a view that has been destroyed.
        if (mPresenter != null) {
            mPresenter.unregisterMessageListener();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Resets the flag, and audio playback is stopped through audioManger after the superclass
        // call.
        this.alreadySendCard = false;
        super.onDestroy();
        audioManger.stop();
    }

    @Override
    public BasePresenter getPresenter() {
        // Null when onActivityCreated found no IM core.
        return this.mPresenter;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }

    public void sendProductMessage(String productInfo) {
        // Product info is forwarded to the sender; it is dropped without notice before the sender
        // exists or when there is no IM core.
        if (messageSender != null) {
            messageSender.sendProductMessage(productInfo);
        }
    }
}
