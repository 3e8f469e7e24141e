/*
 * A chat input bar that inflates its child views once, then switches between text entry, a voice
 * record button and one bottom board shared by the emoticon and feature panels. The state of each
 * toggle is kept only in the image level of its switch icon, and each click listener reads that
 * level to choose the open or close method. Opening a board hides the soft keyboard and clears
 * focus, while going back to text requests focus and shows the keyboard. Host code adds behaviour
 * through listener setters and the map of board listeners keyed by switch view id. It must call
 * setup with the Activity before any path that hides the keyboard or changes the action bar.
 */
package com.milavan.wireless.im.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milavan.wireless.R;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.util.KeyBoardUtil;

/**
 * 底部发送消息栏
 * <p>
 * <summary>
 * 语音和文字输入:
 * 语音和文字按钮切换默认为文字输入模式,点击切换语音输入模式.
 * {@link this#inputSwitchImage}
 * 语音输入切换为文字输入时,键盘自动显示.
 * 发消息:
 * {@link this#sendButtonContainer}
 * 文字输入有文字时隐藏功能按钮, 文字键盘自动显示
 * {@link  this#switchToTextInput}
 * <p>
 * 背景:文字输入，键盘显示
 * <p>
 * *_*_*_*_*_*_*_*_*_*
 * *                *
 * * *              * *
 * *                *
 * -_-_-_-_-_-_-_-_-_-_
 * [ feature||send ]
 * <p>
 * 背景:语音输入,键盘隐藏
 * *_*_*_*_*_*_*_*_*_*_*_*_*_*_*
 * [ input_switch||audio_input]
 * <p>
 * 背景:表情面板,键盘隐藏
 * *_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*
 * [ input_switch||    emoticon_switch   ]
 * feature_board
 * <p>
 * 背景:功能面板,键盘隐藏
 * *_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*_*
 * [ input_switch||           | feature ]
 * feature_board
 * </summary>
 */

public class ChatSendBar extends LinearLayout {

    /**
     * Image levels for inputSwitchImage: at level 0 text is active, so a click switches to voice,
     * and level 1 is the reverse.
     */
    private static final int TEXT_INPUT_STATE = 0;

    private static final int AUDIO_INPUT_STATE = 1;

    /**
     * Image levels for emoticonSwitchImage; the click listener opens the board at 0 and closes it
     * at 1, and ignores any other level.
     */
    private static final int EMOTICON_CLOSE = 0;
    private static final int EMOTICON_OPEN = 1;

    /**
     * Image levels for featureSwitchImage, read the same way by onFeatureSwitchClick.
     */
    private static final int FEATURE_CLOSE_STATE = 0;
    private static final int FEATURE_OPEN_STATE = 1;

    private View actionBarLayout;

    private EditText textInputEdit;

    private RecordButton audioInputButton;

    private ImageView inputSwitchImage;

    private ImageView featureSwitchImage;

    private ImageView emoticonSwitchImage;

    private View sendButtonContainer;


    /**
     * A single board view serves both panels; the listener registered for the pressed switch
     * receives it each time it opens.
     */
    private View featureBoard;
    /**
     * Set only by setup; hideKeyBoard passes it to KeyBoardUtil and changeActionBarVisibility
     * calls getResources on it, so it must be set before either runs.
     */
    private Activity context;

    private OnKeyBoardShowListener onKeyBoardShowListener;
    private OnSendButtonClickListener onSendButtonClickListener;
    private OnKeyWordInputListener onKeyWordInputListener;

    public EditText getTextInputEdit() {
        return textInputEdit;
    }

    public RecordButton getAudioInputButton() {
        return audioInputButton;
    }

    public ImageView getFeatureSwitchImage() {
        return featureSwitchImage;
    }

    public ImageView getEmoticonSwitchImage() {
        return emoticonSwitchImage;
    }

    public void setOnKeyWordInputListener(OnKeyWordInputListener onKeyWordInputListener) {
        this.onKeyWordInputListener = onKeyWordInputListener;
    }

    public void setOnSendButtonClickListener(OnSendButtonClickListener onSendButtonClickListener) {
        this.onSendButtonClickListener = onSendButtonClickListener;
    }

    public ChatSendBar(Context context) {
        super(context);
        initView(context);
    }

    public ChatSendBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChatSendBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnKeyBoardShowListener(OnKeyBoardShowListener onKeyBoardShowListener) {
        this.onKeyBoardShowListener = onKeyBoardShowListener;
    }

    /**
     * Called by every constructor. It inflates chat_send_bar into this bar, then wires the
     * listeners; each lookup assumes the layout holds that id with the cast view type.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.chat_send_bar, this, true);

        inputSwitchImage = (ImageView) root.findViewById(R.id.input_switch);
        textInputEdit = (EditText) root.findViewById(R.id.text_input);
        audioInputButton = (RecordButton) root.findViewById(R.id.audio_input);
        featureSwitchImage = (ImageView) root.findViewById(R.id.feature_switch);
        sendButtonContainer = root.findViewById(R.id.send_button_container);
        featureBoard = root.findViewById(R.id.feature_board);
        emoticonSwitchImage = (ImageView) root.findViewById(R.id.emoticon_switch);

        actionBarLayout = root.findViewById(R.id.action_bar_layout);

        inputSwitchImage.setOnClickListener(onInputSwitchClick);
        textInputEdit.addTextChangedListener(inputTextWatch);
        featureSwitchImage.setOnClickListener(onFeatureSwitchClick);
        emoticonSwitchImage.setOnClickListener(onEmoticonSwitchClick);

        // Gaining focus closes any open board and resets both toggles, and the cursor follows
        // focus, so a board opened through clearFocus leaves no blinking cursor in the field.
        textInputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                editText.setCursorVisible(hasFocus);
                if (hasFocus) {
                    featureBoard.setVisibility(GONE);
                    featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
                    emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
                    if (onKeyBoardShowListener != null) {
                        onKeyBoardShowListener.onShow();
                    }
                    // 会话界面点击输入
                    IMServiceEngine.getInstance().getStatisticsModule().ctrlClick("Page_CustomerInteraction_IMConversation"
                            , "Page_CustomerInteraction_IMConversation-input");
                }
            }
        });

        // A tap on a field that is already focused fires no focus change, so this handler repeats
        // the board closing for that case.
        textInputEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                featureBoard.setVisibility(GONE);
                featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
                emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
            }
        });

        root.findViewById(R.id.send_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text such as three spaces trims to empty, so the field is
                // cleared and the listener is not called. Non-blank text goes out as the live
                // Editable, untrimmed, so the caller clears it, for example through
                // cleanTextInput.
                if (TextUtils.isEmpty(textInputEdit.getText().toString().trim())) {
                    textInputEdit.setText("");
                    return;
                }
                if (onSendButtonClickListener != null) {
                    onSendButtonClickListener.onClick(textInputEdit.getEditableText());
                }
            }
        });
    }

    /**
     * 控制键盘弹出
     *
     * @param context
     */
    public void setup(Activity context) {
        // The Activity is used to switch the soft input adjust mode and to read display metrics.
        this.context = context;
    }


    /**
     * Both registrations write into map under the switch view's id, so a second call replaces the
     * earlier listener.
     */
    public void registerOnFeatureBoardShowListener(onExtraBoardShowListener listener) {
        map.put(featureSwitchImage.getId(), listener);
    }

    public void registerOnEmoticonShowListener(onExtraBoardShowListener listener) {
        map.put(emoticonSwitchImage.getId(), listener);
    }

    public interface OnKeyBoardShowListener {
        void onShow();
    }

    public interface onExtraBoardShowListener {
        void onShow(View view);
    }

    public interface OnSendButtonClickListener {
        void onClick(Editable content);
    }

    /**
     * 隐藏额外面板的显示。
     */
    public void closeBoard() {
        // Resets the board and both toggles but leaves focus and keyboard as they were.
        featureBoard.setVisibility(View.GONE);
        emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
        featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
    }

    /**
     * 关闭表情键盘
     */
    public void closeEmoticonBoard() {
        // Returns to text entry with focus and keyboard, and resets the feature toggle as well.
        emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
        inputSwitchImage.setImageLevel(TEXT_INPUT_STATE);
        textInputEdit.setVisibility(VISIBLE);
        audioInputButton.setVisibility(GONE);
        featureBoard.setVisibility(GONE);
        textInputEdit.requestFocus();
        textInputEdit.setCursorVisible(true);
        showKeyBoard();
        featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
    }

    /**
     * Forces text mode so the field stays visible above the board. Clearing focus means a later
     * tap on the field gains focus and closes the board through the focus listener.
     */
    public void openEmotionBoard() {
        emoticonSwitchImage.setImageLevel(EMOTICON_OPEN);
        inputSwitchImage.setImageLevel(TEXT_INPUT_STATE);
        textInputEdit.setVisibility(View.VISIBLE);
        audioInputButton.setVisibility(View.GONE);
        textInputEdit.setCursorVisible(false);
        featureBoard.setVisibility(View.VISIBLE);
        textInputEdit.clearFocus();
        hideKeyBoard();
        featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
        // The listener from registerOnEmoticonShowListener receives the shared board on each open;
        // if none is registered the board is only shown.
        onExtraBoardShowListener listener = map.get(emoticonSwitchImage.getId());
        if (listener != null) {
            listener.onShow(featureBoard);
        }
    }

    /**
     * 关闭功能面板
     */
    public void closeFeatureBroad() {
        // Unlike closeEmoticonBoard, this leaves focus and keyboard alone; it hides the board and
        // reports the click to the statistics module.
        featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
        featureBoard.setVisibility(GONE);

        IMServiceEngine.getInstance().getStatisticsModule().ctrlClick("Page_CustomerInteraction_IMConversation"
                , "Page_CustomerInteraction_IMConversation-keyboardButton");

    }

    /**
     * 打开功能面板
     */
    public void openFeatureBroad() {
        // Mirrors openEmotionBoard with the toggles swapped: the feature icon goes to level 1 and
        // the emoticon icon to 0, so opening one panel closes the other's icon.
        hideKeyBoard();

        featureSwitchImage.setImageLevel(FEATURE_OPEN_STATE);
        emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
        featureBoard.setVisibility(View.VISIBLE);

        inputSwitchImage.setImageLevel(TEXT_INPUT_STATE);
        audioInputButton.setVisibility(GONE);
        textInputEdit.setVisibility(VISIBLE);
        textInputEdit.setCursorVisible(false);
        textInputEdit.clearFocus();
        // Same hand-off as in openEmotionBoard, but looked up under the feature switch id.
        onExtraBoardShowListener listener = map.get(featureSwitchImage.getId());
        if (listener != null) {
            listener.onShow(featureBoard);
        }

        // 会话界面点击功能按钮
        IMServiceEngine.getInstance().getStatisticsModule().ctrlClick("Page_CustomerInteraction_IMConversation"
                , "Page_CustomerInteraction_IMConversation-more");
    }


    /**
     * Hides the board and resets both toggles, so voice mode starts with no board and no open
     * toggle.
     */
    private void switchToAudioInput() {
        emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);

        inputSwitchImage.setImageLevel(AUDIO_INPUT_STATE);
        textInputEdit.setVisibility(GONE);
        audioInputButton.setVisibility(VISIBLE);
        featureBoard.setVisibility(GONE);

        hideKeyBoard();

        textInputEdit.clearFocus();

        featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
    }

    /**
     * Called only when the input switch shows level 1. It hides the board, focuses the field and
     * shows the keyboard, and leaves the two toggles as they are.
     */
    private void switchToTextInput() {
        inputSwitchImage.setImageLevel(TEXT_INPUT_STATE);
        textInputEdit.setVisibility(VISIBLE);
        audioInputButton.setVisibility(GONE);
        featureBoard.setVisibility(GONE);
        textInputEdit.requestFocus();
        textInputEdit.setCursorVisible(true);
        showKeyBoard();
    }

    /**
     * Board listeners keyed by the view id of featureSwitchImage or emoticonSwitchImage; the two
     * ids must differ, or one registration overwrites the other.
     */
    public SparseArrayCompat<onExtraBoardShowListener> map = new SparseArrayCompat<>();

    /**
     * Shows or hides the action bar layout and sets its minimum height to match, 50 dp when shown
     * and 0 when hidden.
     */
    public void changeActionBarVisibility(boolean visibility) {
        if (actionBarLayout != null) {
            int visibilityIns = visibility ? View.VISIBLE : View.GONE;
            actionBarLayout.setVisibility(visibilityIns);

            // Converts 50 dp to pixels with the Activity's density and truncates: density 2.0
            // gives 100 px and density 1.5 gives 75 px.
            int minimumH = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());

            actionBarLayout.setMinimumHeight(visibility ? minimumH : 0);
        }
    }

    /**
     * Drops the keyboard and focus without changing mode or boards; unlike hideKeyBoard it does
     * not change the adjust mode and passes no Activity.
     */
    public void closeInput() {
        KeyBoardUtil.hideKeyBoard(textInputEdit);
        textInputEdit.clearFocus();
    }

    public void cleanTextInput() {
        textInputEdit.setText("");
    }

    /**
     * Sets the soft input adjust flag to true, hides the keyboard, and posts a reset to false on
     * the field's queue, so the flag stays true for the first 200 ms after the keyboard is asked
     * to close.
     */
    private void hideKeyBoard() {
        KeyBoardUtil.setSoftInputAdjust(context, true);
        textInputEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtil.setSoftInputAdjust(context, false);
            }
        }, 200L);
        KeyBoardUtil.hideKeyBoard(textInputEdit);
    }

    /**
     * The focus listener also calls onKeyBoardShowListener, so a switch to text whose requestFocus
     * moves focus notifies twice; the listener must tolerate repeated calls.
     */
    private void showKeyBoard() {
        KeyBoardUtil.showKeyBoard(this.textInputEdit);
        if (onKeyBoardShowListener != null) {
            onKeyBoardShowListener.onShow();
        }
    }

    /**
     * 输入键盘emoticon_layout按钮
     */
    public OnClickListener onEmoticonSwitchClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The icon's level is the only record of the emoticon state, so a setImageLevel call
            // anywhere else changes what the next click does.
            Drawable drawable = emoticonSwitchImage.getDrawable();
            switch (drawable.getLevel()) {
                case EMOTICON_CLOSE:
                    openEmotionBoard();
                    break;
                case EMOTICON_OPEN:
                    closeEmoticonBoard();
                    break;
            }
        }
    };

    /**
     * 文本输入和语音输入切换按钮
     */
    public OnClickListener onInputSwitchClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Level 0 (text) switches to voice and level 1 (voice) switches back to text.
            Drawable drawable = inputSwitchImage.getDrawable();
            switch (drawable.getLevel()) {
                case TEXT_INPUT_STATE:
                    switchToAudioInput();
                    break;
                case AUDIO_INPUT_STATE:
                    switchToTextInput();
                    break;
            }
        }
    };
    /**
     * 功能面板开关
     */
    public OnClickListener onFeatureSwitchClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Level 0 opens the feature board and level 1 closes it. The icon is GONE while the
            // field holds text, so this click only happens with an empty field.
            Drawable drawable = featureSwitchImage.getDrawable();
            switch (drawable.getLevel()) {
                case FEATURE_CLOSE_STATE:
                    openFeatureBroad();
                    break;
                case FEATURE_OPEN_STATE:
                    closeFeatureBroad();
                    break;
            }
        }
    };
    /**
     * 监测文本输入,
     * 有字符时隐藏功能按钮,显示发送按钮
     */
    public TextWatcher inputTextWatch = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            if (onKeyWordInputListener != null) {
                char keyWord = onKeyWordInputListener.getKeyWord();
                // Only single-character insertions are checked. Typing one character after "hi"
                // gives start 2, before 0 and count 1, and charAt(2) is compared with the
                // listener's key word. Pastes, deletions and replacements are skipped.
                if (before == 0 && count == 1) {
                    if (sequence.charAt(start) == keyWord) {
                        onKeyWordInputListener.onInput(sequence.toString(), start);
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any character counts, whitespace included. With text present the send button
            // replaces the feature switch, and clearing the field swaps them back.
            boolean hasWord = s != null && !TextUtils.isEmpty(s.toString());

            sendButtonContainer.setVisibility(hasWord ? VISIBLE : GONE);
            featureSwitchImage.setVisibility(hasWord ? GONE : VISIBLE);
        }
    };

}
