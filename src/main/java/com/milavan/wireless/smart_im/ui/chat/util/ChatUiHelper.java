/*
 * Runs the chat screen's input bar. Once an Activity is supplied, it finds the bar's views, wires
 * their listeners, and moves between three states: no panel, the "more" panel, and the emoji
 * panel. The input layout's height is set in pixels. Each height comes from a dp constant, less a
 * navigation-bar offset and plus an extra row when the send-package or barter entries are shown.
 * The soft keyboard is shown and hidden through InputMethodManager. While panels swap, the content
 * area above is pinned to its measured height and given back its weight 200 ms later, so the list
 * does not jump. Button taps are passed to the registered handler as ChatUIEvent values. Callers
 * must use create, then bindViews; every method first checks a static hook and, if one is
 * installed, forwards the call instead of running its own body.
 */
package com.milavan.wireless.smart_im.ui.chat.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.base.BaseQuickAdapter;
import com.milavan.wireless.ads.base.listenter.GridSpanSizeLookup;
import com.milavan.wireless.ads.base.listenter.OnItemClickListener;
import com.milavan.wireless.smart_im.ui.chat.emoji.EmojiAdapter;
import com.milavan.wireless.smart_im.ui.chat.emoji.EmojiItem;
import com.milavan.wireless.smart_im.ui.chat.emoji.EmojiRepository;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.VirtualNavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.IMChatConfig;
import unnamed.StatisticsTracker;

/**
 * ChatUiHelper for chat UI interaction controller.
 *
 * <p>
 * 整体上是监听editText之上输入面板的呼出和显示，依赖SoftInputUtils的软键盘的隐藏和显示
 * 表现形式表现在输入区view的高 从基础高度94dp
 * - emoji输入面板 380dp
 * - add输入面板 176dp
 * - 有虚拟导航栏时各高度减34dp，显示寄件或以物换物入口时各高度加40dp
 */
public class ChatUiHelper {
    /**
     * Hook checked at the top of every method: when non-null, the call goes to ipc$dispatch with a
     * key string and the arguments, and the local body is skipped.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The only path shown that sets mActivity, which bindViews checks and throws on when it is
     * null. It also fetches the InputMethodManager that hideSoftInput and showSoftInput2 use.
     */
    public static ChatUiHelper create(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ChatUiHelper) ipChange.ipc$dispatch("4f4eaccc", new Object[] { activity });
        }
        ChatUiHelper chatUiHelper = new ChatUiHelper();
        chatUiHelper.mActivity = activity;
        chatUiHelper.inputMethodManager = (InputMethodManager) activity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        return chatUiHelper;
    }

    private Activity mActivity;

    private InputMethodManager inputMethodManager;

    private LinearLayout contentLayout; // 内容布局view,即除了表情布局或者软键盘布局以外的布局，用于固定bar的高度，防止跳闪

    /**
     * Any touch on this list resets the input state; see initRecyclerTouch.
     */
    private RecyclerView chatRecycler;

    private Button sendButton; // 发送消息按钮

    /**
     * Shown or hidden by the second flag of setSendPackageVisible; a tap records a click statistic
     * and then forwards Event_Enter_Barter.
     */
    private View enterBarterContainer;

    /**
     * Shown only while sendPackageShown is true, that is, when setSendPackageVisible last got
     * isTLMode true.
     */
    private View sendPackageContainer;

    /**
     * Follows the second flag of setSendPackageVisible, the same as enterBarterContainer.
     */
    private ImageView sendPackageIcon;

    /**
     * A tap on this text, not on its container, sends Event_Send_Package; its text is set through
     * setSendPackageText.
     */
    private TextView sendPackageText;

    private LinearLayout emotionLayout;   // 表情布局view

    private LinearLayout addLayout;   // 添加布局view

    private EditText mEditText;        // 输入框

    private View addButton;         // 添加按钮

    private ImageView emojiButton;      // 表情按钮

    private RelativeLayout bottomLayout; // 底部布局

    private LinearLayout inputLayout; // 底部输入布局

    /**
     * Index 0 holds a blank placeholder EmojiItem that spans a whole grid row; the repository's
     * emojis follow from index 1.
     */
    private List<EmojiItem> emojiList; // 表情列表

    /**
     * Enabled only while the trimmed input text is non-empty; the text watcher in initEditText
     * switches it.
     */
    private ImageView emojiDeleteImage; // 表情删除button

    /**
     * Copy of the isTLMode flag from the last setSendPackageVisible call; it controls
     * sendPackageContainer and, with the other flag, the barter-card statistic.
     */
    private boolean sendPackageShown = false;

    private static final String TAG = "ChatUiHelper";

    /**
     * Returns this for chaining. The handler is read only when a click happens, so it can be set
     * before or after bindViews, provided it is set before the first tap.
     */
    public ChatUiHelper setEventHandler(IChatUIEventHandler eventHandler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ChatUiHelper) ipChange
                .ipc$dispatch("b69a910d", new Object[] { this, eventHandler });
        }
        this.eventHandler = eventHandler;
        return this;
    }

    /**
     * Number of grid columns in the emoji panel, and also the span of the header item at position
     * 0.
     */
    private static final int EMOJI_COLUMN_COUNT = 8;

    /**
     * The four dp values below are turned into pixels only inside the height getters, after the
     * offset and extra row are applied.
     */
    private static final int DEFAULT_INPUT_HEIGHT_DP = 94;
    private static final int MORE_PANEL_HEIGHT_DP = 176;
    private static final int EMOJI_PANEL_HEIGHT_DP = 380;
    /**
     * Added to every panel height while useExtraHeight is true.
     */
    private static final int EXTRA_HEIGHT_DP = 40;
    /**
     * Taken from every panel height once the posted check in bindViews finds a navigation bar.
     */
    private static final int NAV_BAR_OFFSET_DP = 34;
    /**
     * Passed as the third argument of the EmojiAdapter constructor in initEmojiPanel.
     */
    public static final int EMOJI_PAGE_SIZE = 21;

    /**
     * Written only by setSendPackageVisible and read by all three height getters. Changing it
     * resizes nothing until a getter's result is applied.
     */
    private boolean useExtraHeight = false;


    /**
     * 软键盘的状态，
     * NONE_INPUT_SHOW: 默认，不显示表情和更多功能面板
     * MORE_INPUT_SHOW: 隐藏软键盘，显示更多功能
     * EMOJI_INPUT_SHOW: 隐藏软键盘，显示表情
     */
    public enum SoftInputState {
        NONE_INPUT_SHOW,
        MORE_INPUT_SHOW,
        EMOJI_INPUT_SHOW
    }

    /**
     * The single record of which panel is open. Every toggle reads and rewrites it, and the
     * keyboard listener resizes only while it is NONE_INPUT_SHOW.
     */
    private SoftInputState currentState = SoftInputState.NONE_INPUT_SHOW;
    /**
     * Held in dp, not pixels: 0 until a navigation bar is found, then NAV_BAR_OFFSET_DP.
     */
    private int virtualHeightOffset = 0;

    /**
     * Bind views.
     *
     * @param rvChat RecyclerView of Chat
     * @return ChatUiHelper
     */
    public ChatUiHelper bindViews(final RecyclerView rvChat) {
        // Each field used by the init helpers is assigned before that helper runs, so the lookups
        // must stay ahead of the calls to initRecyclerTouch and the others. Any view ID missing
        // from the layout makes the chained calls on it fail.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ChatUiHelper) ipChange
                .ipc$dispatch("cf576a4a", new Object[] { this, rvChat });
        }
        if (mActivity == null) {
            throw new IllegalArgumentException("mActivity is null,should call with first!!");
        }
        if (rvChat == null) {
            throw new IllegalArgumentException("rvChat is null");
        }
        this.chatRecycler = rvChat;

        // Looked up first because setInputLayoutHeight casts this view's LayoutParams to
        // LinearLayout.LayoutParams.
        inputLayout = (LinearLayout) mActivity.findViewById(R.id.im_input_layout);
        contentLayout = (LinearLayout) mActivity.findViewById(R.id.chat_llContent);
        // A tap on the message area closes any open panel and the keyboard.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            // Each anonymous class declares its own static hook field, separate from the outer
            // class's field, so its callback is forwarded only when its own hook is set.
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[] { this, v });
                    return;
                }
                resetInputState();
            }
        });
        // Posted so it runs after the first layout pass, when the navigation-bar height can be
        // read. The resetInputState call that follows re-applies the heights with the new offset.
        // Example: no bar gives a default of 94 dp; a bar of any height gives 94 - 34 = 60 dp.
        contentLayout.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("5c510192", new Object[] { this });
                    return;
                }
                // Any non-zero pixel height sets the offset to the fixed 34 dp; the measured value
                // itself is only logged.
                int nav = VirtualNavUtils.getNavigationBarHeightIfRoom(mActivity);
                if (nav != 0) {
                    virtualHeightOffset = ChatUiHelper.NAV_BAR_OFFSET_DP;
                }
                MilavanLog.i(TAG, "height=" + nav + "  virDp=" + virtualHeightOffset);
                resetInputState();
            }
        });
        mEditText = (EditText) mActivity.findViewById(R.id.et_content);
        sendPackageContainer = mActivity
            .findViewById(R.id.send_package_layout_container);
        sendPackageIcon = (ImageView) mActivity.findViewById(R.id.iv_send_package_icon);
        sendPackageText = (TextView) mActivity.findViewById(R.id.tv_send_package);
        sendPackageText.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[] { this, v });
                    return;
                }
                eventHandler.onChatUIEvent(ChatUIEvent.Event_Send_Package);
            }
        });
        // Maximum input length from the config group "common"; 800 is used when the key is absent.
        int maxInputLength = ServiceLocator.instance.getConfig3().getInt("common", "im_max_input_length", 800);
        // The watcher cuts the text back to maxInputLength after each change; see
        // MaxLengthTextWatcher.
        mEditText.addTextChangedListener(
            new MaxLengthTextWatcher(mEditText, maxInputLength));
        bottomLayout = (RelativeLayout) mActivity.findViewById(R.id.bottom_layout);
        addButton = mActivity.findViewById(R.id.ivAdd);
        emojiButton = (ImageView) mActivity.findViewById(R.id.ivEmo);
        sendButton = (Button) mActivity.findViewById(R.id.btn_send);
        enterBarterContainer = mActivity
            .findViewById(R.id.enter_barter_layout_container);
        enterBarterContainer.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[] { this, v });
                    return;
                }
                StatisticsTracker.ctrlClickOn(PAGE_NAME, CONTROL_ENTER_BARTER);
                eventHandler.onChatUIEvent(ChatUIEvent.Event_Enter_Barter);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[] { this, v });
                    return;
                }
                eventHandler.onChatUIEvent(ChatUIEvent.Event_SendMessage);
            }
        });

        // Both panel layouts must be found before the init helpers and resetInputState, which
        // switch their visibility.
        emotionLayout = (LinearLayout) mActivity.findViewById(R.id.rlEmotion);
        addLayout = (LinearLayout) mActivity.findViewById(R.id.llAdd);
        initRecyclerTouch();
        initEditText();
        initAddToggle();
        initEmojiToggle();
        // initEmojiData fills emojiList and then calls initEmojiPanel itself, so the adapter never
        // sees a null list.
        initEmojiData();
        initPictureSelect();
        initCameraSelect();

        // The keyboard listener is attached only when fit-system-window handling is off. Otherwise
        // the bar's height changes only through the panel methods.
        if (!IMChatConfig.INSTANCE.isFitSystemWindowEnabled()) {
            initSoftInputListener();
        }

        // Applies default heights at once. The runnable posted above repeats this after layout,
        // when the navigation offset is known.
        resetInputState();
        return this;
    }

    /**
     * Both callbacks resize only in NONE_INPUT_SHOW. With a panel open, the panel height already
     * fills the space below the input, so the event is only logged.
     */
    private void initSoftInputListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b8a8464", new Object[] { this });
            return;
        }
        SoftInputUtils.setOnSoftKeyboardChangeListener(mActivity, new SoftInputUtils.OnSoftKeyboardChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void keyBoardShow() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("5ed8c9eb", new Object[] { this });
                    return;
                }
                if (currentState == SoftInputState.NONE_INPUT_SHOW) {
                    // The input layout grows by the keyboard height so the bar stays above it.
                    // Example: 94 dp at density 3 is 282 px; with an 800 px keyboard the layout
                    // becomes 1082 px.
                    int softInputHeight = SoftInputUtils.getSoftInputHeight(mActivity);
                    // Debug builds stop here when the keyboard reports no height while it is said
                    // to be shown.
                    if ((softInputHeight == 0) && AppUtils.isDebug()) {
                        throw new RuntimeException("softInputHeight is 0");
                    }
                    // 默认输入区高度+软键盘高度
                    setInputLayoutHeight(getDefaultInputHeight() + softInputHeight);
                } else {
                    MilavanLog.i(TAG, "keyBoardShow mCurrentStatus=" + currentState);
                }

            }

            @Override
            public void keyBoardHide() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("94f21b0", new Object[] { this });
                    return;
                }
                if (currentState == SoftInputState.NONE_INPUT_SHOW) {
                    // On hide the height is expected to be 0, so the sum below reduces to the
                    // default height; debug builds throw when it is not 0.
                    int softInputHeight = SoftInputUtils.getSoftInputHeight(mActivity);
                    if ((softInputHeight != 0) && AppUtils.isDebug()) {
                        throw new RuntimeException("softInputHeight is not 0");
                    }
                    setInputLayoutHeight(getDefaultInputHeight() + softInputHeight);
                } else {
                    MilavanLog.i(TAG, "keyBoardHide mCurrentStatus=" + currentState);
                }

            }
        });
    }

    /**
     * Closes everything and returns to NONE_INPUT_SHOW. Each hide call sets the default height
     * again, and the keyboard is hidden last. It runs from content taps, list touches, the end of
     * bindViews and the posted navigation-bar check.
     */
    private void resetInputState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b989be5", new Object[] { this });
            return;
        }
        hideAddPanel();
        hideEmojiPanel();
        hidePanelAndMaybeShowInput(false);
        hideSoftInput();
        currentState = SoftInputState.NONE_INPUT_SHOW;
        mEditText.clearFocus();
        emojiButton.setImageResource(R.drawable.ic_emoji);
    }

    /**
     * The listener returns false, so the list still gets every event and scrolls normally. Because
     * every touch action triggers a reset, the reset also runs on down and move events.
     */
    private ChatUiHelper initRecyclerTouch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ChatUiHelper) ipChange.ipc$dispatch("508ebc99", new Object[] { this });
        }
        chatRecycler.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (Boolean) ipChange
                        .ipc$dispatch("d4aa3aa4", new Object[] { this, v, event });
                }
                resetInputState();
                return false;
            }
        });
        return this;
    }

    /**
     * Only forwards Event_Picture_Select; the picture flow itself is left to the handler.
     */
    private ChatUiHelper initPictureSelect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ChatUiHelper) ipChange.ipc$dispatch("b045d1a", new Object[] { this });
        }
        mActivity.findViewById(R.id.picture_select_container)
            .setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[] { this, view });
                        return;
                    }
                    eventHandler.onChatUIEvent(ChatUIEvent.Event_Picture_Select);
                }
            });

        return this;
    }

    /**
     * Only forwards Event_Camera_Select to the handler.
     */
    private ChatUiHelper initCameraSelect() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ChatUiHelper) ipChange.ipc$dispatch("c579fd9b", new Object[] { this });
        }
        mActivity.findViewById(R.id.camera_container)
            .setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("8dfcefe2", new Object[] { this, v });
                        return;
                    }
                    eventHandler.onChatUIEvent(ChatUIEvent.Event_Camera_Select);
                }
            });

        return this;
    }

    /**
     * Needs emojiList to be filled first; only initEmojiData calls it, after building the list.
     */
    private void initEmojiPanel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9bd0f9e9", new Object[] { this });
            return;
        }
        RecyclerView emojiRecycle = mActivity.findViewById(R.id.emoji_recycle);
        mActivity.findViewById(R.id.emoji_delete).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[] { this, v });
                    return;
                }
                // Sends a key-down DEL to the input, so the delete button acts like the keyboard's
                // backspace on the text at the cursor.
                mEditText.dispatchKeyEvent(
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });

        // Vertical grid of EMOJI_COLUMN_COUNT columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity,
            EMOJI_COLUMN_COUNT, GridLayoutManager.VERTICAL, false);
        emojiRecycle.setLayoutManager(gridLayoutManager);
        EmojiAdapter emojiAdapter = new EmojiAdapter(emojiList, 0, EMOJI_PAGE_SIZE);
        emojiAdapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            public static transient volatile IpChange $ipChange;

            @Override
            public int getSpanSize(
                @NotNull GridLayoutManager gridLayoutManager,
                int viewType, int position) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return ((Number) ipChange.ipc$dispatch("fd549b2c",
                        new Object[] { this, gridLayoutManager, viewType, position })).intValue();
                }
                // Position 0 is the placeholder added in initEmojiData. Spanning all 8 columns
                // puts it on its own row, so positions 1 to 8 fill the second row, 9 to 16 the
                // third, and so on.
                if (position == 0) {
                    return EMOJI_COLUMN_COUNT; //第0 item 占满一行
                }
                return 1;
            }
        });
        emojiAdapter.setOnItemClickListener(new OnItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("b7b59853",
                        new Object[] { this, adapter, view, position });
                    return;
                }
                // The item is read from the adapter's own data by position. append always adds it
                // at the end of the text, not at the cursor.
                EmojiItem item = (EmojiItem) adapter.getData().get(position);
                mEditText.append(item.getEmojiText());

            }
        });
        emojiRecycle.setAdapter(emojiAdapter);

    }

    /**
     * The delete icon starts disabled because the input starts empty. The list is the placeholder
     * followed by the repository's emojis, and it is built before initEmojiPanel needs it.
     */
    private ChatUiHelper initEmojiData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ChatUiHelper) ipChange.ipc$dispatch("3a653e9d", new Object[] { this });
        }
        emojiDeleteImage = mActivity.findViewById(R.id.im_emoji_del_image);
        updateEmojiDelete(false);

        emojiList = new ArrayList<>();
        emojiList.add(new EmojiItem());
        emojiList.addAll(EmojiRepository.getInstance().getEmojiList());

        initEmojiPanel();
        return this;
    }

    /**
     * Changes the drawable and the enabled flag together so the two never disagree.
     */
    private void updateEmojiDelete(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("497faadf", new Object[] { this, enable });
            return;
        }
        emojiDeleteImage
            .setImageResource(enable ? R.drawable.im_emoji_del_enable
                : R.drawable.im_emoji_del_disable);
        emojiDeleteImage.setEnabled(enable);
    }

    /**
     * A touch on the input while a panel is open pins the content height, hides both panels, opens
     * the keyboard and sets NONE_INPUT_SHOW. The weight is given back 200 ms later. Returning
     * false lets the EditText still place the cursor and take focus.
     */
    private ChatUiHelper initEditText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ChatUiHelper) ipChange.ipc$dispatch("f4dadf1e", new Object[] { this });
        }
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (Boolean) ipChange
                        .ipc$dispatch("d4aa3aa4", new Object[] { this, v, event });
                }
                // Acts only on ACTION_UP, so a drag that starts on the input does not close the
                // panel early.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (currentState != SoftInputState.NONE_INPUT_SHOW) {
                        fixContentLayoutHeight();
                        hideEmojiPanel();
                        hideAddPanel();
                        hidePanelAndMaybeShowInput(true);
                        currentState = SoftInputState.NONE_INPUT_SHOW;
                        restoreContentLayoutWeight();
                    }
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("acba1d0",
                        new Object[] { this, s, i, i1, i2 });
                    return;
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("67397830",
                        new Object[] { this, s, i, i1, i2 });
                    return;
                }
                // The text is trimmed first, so whitespace alone counts as empty: "  " hides the
                // send button and shows the add button again.
                if (mEditText.getText().toString().trim().length() > 0) {
                    sendButton.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.GONE);
                    updateEmojiDelete(true);
                } else {
                    sendButton.setVisibility(View.GONE);
                    addButton.setVisibility(View.VISIBLE);
                    updateEmojiDelete(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("77fdbb29", new Object[] { this, editable });
                    return;
                }

            }
        });
        return this;
    }

    /**
     * NONE to EMOJI pins the content height, because the keyboard may be closing as the panel
     * opens. MORE to EMOJI does not pin, since the keyboard is already hidden. EMOJI to NONE only
     * hides the panel and does not reopen the keyboard.
     */
    private ChatUiHelper initEmojiToggle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ChatUiHelper) ipChange.ipc$dispatch("af507f9f", new Object[] { this });
        }
        emojiButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[] { this, v });
                    return;
                }
                mEditText.clearFocus();
                if (currentState == SoftInputState.NONE_INPUT_SHOW) {
                    fixContentLayoutHeight();
                    hideSoftInput();
                    // hideAddPanel sets the default height and hides bottomLayout; showEmojiPanel
                    // then sets both again, so the emoji height wins.
                    hideAddPanel();
                    showEmojiPanel();
                    currentState = SoftInputState.EMOJI_INPUT_SHOW;
                    restoreContentLayoutWeight();
                } else if (currentState == SoftInputState.MORE_INPUT_SHOW) {
                    hideSoftInput();
                    hideAddPanel();
                    showEmojiPanel();
                    currentState = SoftInputState.EMOJI_INPUT_SHOW;
                } else if (currentState == SoftInputState.EMOJI_INPUT_SHOW) {
                    hideEmojiPanel();
                    currentState = SoftInputState.NONE_INPUT_SHOW;
                }
            }
        });
        return this;
    }

    /**
     * The content height is pinned only when the keyboard is showing, since only then does its
     * closing shift the layout. MORE to NONE only hides the panel. EMOJI to MORE swaps one panel
     * for the other.
     */
    private ChatUiHelper initAddToggle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ChatUiHelper) ipChange.ipc$dispatch("69c62020", new Object[] { this });
        }
        addButton.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[] { this, v });
                    return;
                }
                mEditText.clearFocus();
                if (currentState == SoftInputState.NONE_INPUT_SHOW) {
                    // 仅在软键盘显示时固定内容布局高度
                    boolean showed = SoftInputUtils.isSoftInputShowing(mActivity);
                    if (showed) {
                        fixContentLayoutHeight();
                    }
                    // The panel is shown before the keyboard is hidden, so the bar already has the
                    // panel height when the keyboard goes away.
                    showMorePanel();
                    hideSoftInput();
                    currentState = SoftInputState.MORE_INPUT_SHOW;
                    if (showed) {
                        restoreContentLayoutWeight();
                    }
                } else if (currentState == SoftInputState.MORE_INPUT_SHOW) {
                    hideAddPanel();
                    currentState = SoftInputState.NONE_INPUT_SHOW;
                } else if (currentState == SoftInputState.EMOJI_INPUT_SHOW) {
                    // 仅在软键盘显示时固定内容布局高度
                    boolean showed = SoftInputUtils.isSoftInputShowing(mActivity);
                    if (showed) {
                        fixContentLayoutHeight();
                    }
                    hideEmojiPanel();
                    showMorePanel();
                    currentState = SoftInputState.MORE_INPUT_SHOW;
                    if (showed) {
                        restoreContentLayoutWeight();
                    }
                }
            }
        });
        return this;
    }


    /**
     * Also hides bottomLayout, which showEmojiPanel makes visible too. Callers that want the emoji
     * panel must call showEmojiPanel after this.
     */
    private void hideAddPanel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9c176f6e", new Object[] { this });
            return;
        }
        int defaultInputHeight = getDefaultInputHeight();
        setInputLayoutHeight(defaultInputHeight);
        bottomLayout.setVisibility(View.GONE);
        addLayout.setVisibility(View.GONE);
    }

    /**
     * Makes the add layout and bottomLayout visible, then sets the "more" height, adjusted for the
     * navigation bar and extra row.
     */
    private void showMorePanel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9c2586ef", new Object[] { this });
            return;
        }
        addLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        int morePanelHeight = getMorePanelHeight();
        setInputLayoutHeight(morePanelHeight);
    }


    /**
     * The height is in pixels. The cast requires inputLayout's LayoutParams to be
     * LinearLayout.LayoutParams.
     */
    private void setInputLayoutHeight(int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("31927f86", new Object[] { this, height });
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();
        layoutParams.height = height;
        inputLayout.setLayoutParams(layoutParams);
    }

    /**
     * Sets the default height and hides bottomLayout, but leaves emotionLayout and addLayout as
     * they are, so callers hide those first. With true, it also opens the keyboard.
     */
    public void hidePanelAndMaybeShowInput(boolean withSoftInput) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4b34837e", new Object[] { this, withSoftInput });
            return;
        }
        int inputHeight = getDefaultInputHeight();
        setInputLayoutHeight(inputHeight);

        bottomLayout.setVisibility(View.GONE);
        if (withSoftInput) {
            showSoftInput2();
        }
    }

    /**
     * The emoji button's icon becomes the keyboard icon; hideEmojiPanel and resetInputState set it
     * back.
     */
    private void showEmojiPanel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9c339e70", new Object[] { this });
            return;
        }
        emotionLayout.setVisibility(View.VISIBLE);
        emojiButton.setImageResource(R.drawable.ic_keyboard);
        bottomLayout.setVisibility(View.VISIBLE);
        setInputLayoutHeight(getEmojiPanelHeight());
    }

    /**
     * One callback for every tap this class forwards; the event value says which control was used.
     */
    public interface IChatUIEventHandler {
        void onChatUIEvent(ChatUIEvent event);
    }

    /**
     * Example with a navigation bar and the extra row: 380 - 34 + 40 = 386 dp, which is then
     * turned into pixels.
     */
    private int getEmojiPanelHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("9c41b5e4", new Object[] { this })).intValue();
        }
        int additionalEmotionHeight = EMOJI_PANEL_HEIGHT_DP - virtualHeightOffset;
        if (useExtraHeight) {
            additionalEmotionHeight += EXTRA_HEIGHT_DP;
        }
        return DensityUtil.dp2px(mActivity, additionalEmotionHeight);
    }

    /**
     * Example: 94 dp plain; 60 dp with a navigation bar; 94 - 34 + 40 = 100 dp with both; then
     * turned into pixels.
     */
    private int getDefaultInputHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("991e7a2b", new Object[] { this })).intValue();
        }
        int additionalDefaultHeight = DEFAULT_INPUT_HEIGHT_DP - virtualHeightOffset;
        if (useExtraHeight) {
            additionalDefaultHeight += EXTRA_HEIGHT_DP;
        }
        return DensityUtil.dp2px(mActivity, additionalDefaultHeight);
    }

    /**
     * Example with a navigation bar and the extra row: 176 - 34 + 40 = 182 dp, then turned into
     * pixels.
     */
    private int getMorePanelHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("992c91ac", new Object[] { this })).intValue();
        }
        int additionalMoreHeight = MORE_PANEL_HEIGHT_DP - virtualHeightOffset;
        if (useExtraHeight) {
            additionalMoreHeight += EXTRA_HEIGHT_DP;
        }
        return DensityUtil.dp2px(mActivity, additionalMoreHeight);
    }

    /**
     * The reverse of showEmojiPanel: it hides the layout, restores the emoji icon, hides
     * bottomLayout and returns the input to the default height.
     */
    private void hideEmojiPanel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("993aa93a", new Object[] { this });
            return;
        }
        emotionLayout.setVisibility(View.GONE);
        emojiButton.setImageResource(R.drawable.ic_emoji);
        bottomLayout.setVisibility(View.GONE);
        int inputHeight = getDefaultInputHeight();
        setInputLayoutHeight(inputHeight);
    }

    /**
     * Uses the input's window token, so it closes the keyboard for the window holding the input,
     * whichever view has focus.
     */
    public void hideSoftInput() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c129025", new Object[] { this });
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Focus is requested first and the show request is posted, so it runs after the focus change
     * has been handled.
     */
    public void showSoftInput2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9948c0bb", new Object[] { this });
            return;
        }
        mEditText.requestFocus();
        mEditText.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("5c510192", new Object[] { this });
                    return;
                }
                inputMethodManager.showSoftInput(mEditText, 0);
            }
        });
    }

    /**
     * Swaps the weight for the current measured pixel height, so the content does not jump while
     * the keyboard or a panel changes size. restoreContentLayoutWeight undoes this.
     */
    private void fixContentLayoutHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9956d83c", new Object[] { this });
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout
            .getLayoutParams();
        layoutParams.height = contentLayout.getHeight();
        layoutParams.weight = 0.0F;
        contentLayout.setLayoutParams(layoutParams);
    }

    // 恢复contentLayout的weight属性
    private void restoreContentLayoutWeight() {
        // After 200 ms on the input's handler, sets height 0 and weight 1 again, so the content
        // area once more fills the space left by the bar.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9964efbd", new Object[] { this });
            return;
        }
        mEditText.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("5c510192", new Object[] { this });
                    return;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout
                    .getLayoutParams();
                layoutParams.height = 0;
                layoutParams.weight = 1.0F;
                contentLayout.setLayoutParams(layoutParams);
            }
        }, 200L);
    }

    /**
     * Returns the text untrimmed, unlike the emptiness check in the text watcher.
     */
    public String getInputText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("fcaa9122", new Object[] { this });
        }
        return mEditText.getText().toString();
    }

    /**
     * Setting the text fires the watchers, so the send button hides, the add button shows and the
     * emoji delete icon is disabled.
     */
    public void clearInputText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("998f3640", new Object[] { this });
            return;
        }
        mEditText.setText("");
    }

    /**
     * Page and control names passed to StatisticsTracker by the click and exposure calls below.
     */
    private static final String PAGE_NAME = "Page_Relation_Moments_Chat";
    private static final String CONTROL_WITHDRAW_CARD = "Barter_Card";
    private static final String CONTROL_ENTER_BARTER = "Back_Barter";

    /**
     * Called only from setSendPackageVisible when both of its flags are true; it sends one click
     * event tagged with a bizType parameter.
     */
    private void trackBarterCard() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("99811ebf", new Object[] { this });
            return;
        }
        HashMap<String, String> innerParams = new HashMap<String, String>();
        innerParams.put("bizType", "bottom_withdraw_card");
        StatisticsTracker.ctrlClickEventWithMap(PAGE_NAME, CONTROL_WITHDRAW_CARD, innerParams);
    }

    /**
     * The second flag sets the barter container and the send-package icon, and each call with it
     * true logs an exposure event. The first flag sets sendPackageContainer. If either flag is
     * true, the extra row is added to the height for the current state. Example: in
     * MORE_INPUT_SHOW with a navigation bar, 176 - 34 + 40 = 182 dp.
     */
    public void setSendPackageVisible(boolean isTLMode, boolean showSendPackageButton) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a1fdd8b3",
                new Object[] { this, isTLMode, showSendPackageButton });
            return;
        }

        enterBarterContainer.setVisibility(showSendPackageButton ? View.VISIBLE : View.GONE);
        if (showSendPackageButton) {
            StatisticsTracker.ctrlClickEventPlain(PAGE_NAME, CONTROL_ENTER_BARTER);
        }
        this.sendPackageShown = isTLMode;
        sendPackageIcon.setVisibility(showSendPackageButton ? View.VISIBLE : View.GONE);
        sendPackageContainer.setVisibility(
            this.sendPackageShown ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inputLayout
            .getLayoutParams();
        int newHeight = 0;
        useExtraHeight = isTLMode || showSendPackageButton;
        if (currentState == SoftInputState.NONE_INPUT_SHOW) {
            newHeight = getDefaultInputHeight();
        } else if (currentState == SoftInputState.MORE_INPUT_SHOW) {
            newHeight = getMorePanelHeight();
        } else if (currentState == SoftInputState.EMOJI_INPUT_SHOW) {
            newHeight = getEmojiPanelHeight();
        } else {
            if (ServiceLocator.instance.getEnv2().isDebug()) {
                throw new RuntimeException(
                    "showSendPackageButton unknown state=" + currentState);
            }
        }
        // newHeight stays 0 only in the branch above, so the existing height is kept then.
        if (newHeight != 0) {
            layoutParams.height = newHeight;
            inputLayout.setLayoutParams(layoutParams);
        }
        if (this.sendPackageShown && showSendPackageButton) {
            trackBarterCard();
        }
    }

    /**
     * sendPackageText is null until bindViews runs, so an earlier call does nothing.
     */
    public void setSendPackageText(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e4b1f0e9", new Object[] { this, text });
            return;
        }
        if (sendPackageText != null) {
            sendPackageText.setText(text);
        }
    }

    /**
     * An inner class, because it uses the outer mActivity to show its toast. It is attached in
     * bindViews with the configured limit.
     */
    public class MaxLengthTextWatcher implements TextWatcher {
        public static transient volatile IpChange $ipChange;

        private EditText editText;
        private int maxCount;

        public MaxLengthTextWatcher(EditText editText, int maxCount) {
            this.editText = editText;
            this.maxCount = maxCount;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("acba1d0", new Object[] { this, s, start, count, after });
                return;
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("67397830",
                    new Object[] { this, s, start, before, count });
                return;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("77fdbb29", new Object[] { this, s });
                return;
            }
            // The length is counted in UTF-16 chars. Example: with a limit of 800, a paste that
            // makes 805 shows the toast, keeps the first 800 chars and puts the cursor at 800.
            // setText runs this watcher again, but 800 is not over the limit, so it stops there.
            int textlen = s.length();
            if (textlen > maxCount) {
                String prompt = String.format("消息字数限制在%d字以下", maxCount);
                ToastUtil.show(mActivity, prompt);
                // Keeps the start of the text, whatever the point where the extra chars were
                // inserted.
                editText.setText(s.subSequence(0, maxCount));
                Selection.setSelection(editText.getText(), maxCount);
            }
        }
    }

    /**
     * Maps 0 to 1 and any other value, negative ones included, to 0; for example 5 gives 0.
     */
    public static int logicalNot(int arg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("2fdda6da", new Object[] { arg })).intValue();
        }
        return (arg != 0) ? 0 : 1;
    }

    /** A message is read once no receiver is left who has not read it. */
    public static boolean isMessageRead(int unreadCount) {
        // Counts zero or below as read: 0 and -1 give true, 1 gives false.
        return unreadCount <= 0;
    }

    /**
     * Each value comes from exactly one listener: the send button, the picture container, the
     * camera container, the send-package text and the barter container.
     */
    public enum ChatUIEvent {
        Event_SendMessage, Event_Picture_Select, Event_Camera_Select, Event_Send_Package,
        Event_Enter_Barter
    }

    /**
     * Set by setEventHandler and read only when a forwarded click happens.
     */
    private IChatUIEventHandler eventHandler;
}
