/*
 * Runs a chat input bar that switches between typing, voice recording, an emoticon board and a
 * feature board, and hands text and recorded audio to a presenter. Each switch icon's drawable
 * level is the only record of its mode: click handlers read the level, and the open, close and
 * switch methods set the levels, visibilities, focus and keyboard together. The emoticon and
 * feature boards share one panel view, which is passed to whichever show listener is registered.
 * setup must run after construction, before sending, recording or showing a toast.
 */
package com.milavan.wireless.wangxin.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.milavan.wireless.R;
import com.milavan.wireless.wangxin.ChatSendContract;
import com.milavan.wireless.wangxin.record.AudioRecorder;
import com.milavan.wireless.wangxin.record.RecordButton;
import com.milavan.wireless.wangxin.record.RecordDialog;
import com.milavan.wireless.wangxin.record.RecordManager;
import com.milavan.wireless.im.util.KeyBoardUtil;

/**
 * 点击 ICON 切换键盘和图形输入界面的逻辑
 * 1：切换到音频输入：隐藏键盘，关闭所有面板，输入框隐藏，语音按钮出现
 * 2：切换到文字输入：输入框获得焦点，出现键盘，关闭所有面板
 * 3：切换到表情输入：打开时隐藏键盘并展开表情面板，关闭时弹出键盘
 * 4：切换到功能面板：隐藏键盘，展开功能面板，输入框失焦
 */
public class ChatSendBar extends LinearLayout implements ChatSendContract.View{

    /********************************************************
     * Constant Values.
     ********************************************************/

    private static final int TEXT_INPUT_STATE = 0;

    /**
     * The state constants are drawable levels, not stored fields. The input, feature and emoticon
     * pairs each reuse 0 and 1, so a value only means something when read from its own icon.
     */
    private static final int AUDIO_INPUT_STATE = 1;

    private static final int FEATURE_CLOSE_STATE = 0;

    private static final int FEATURE_OPEN_STATE = 1;

    private static final int EMOTICON_CLOSE = 0;

    private static final int EMOTICON_OPEN = 1;

    /**
     * Assigned only in setup; showToast and the soft-input adjustment in hideKeyBoard depend on
     * it.
     */
    private Activity context;

    /**
     * Assigned only in setup; the send button and the record-finish callback both call through it.
     */
    private ChatSendContract.Presenter presenter;

    private View container;

    private ImageView inputSwitchImage;

    private EditText textInputEdit;

    private ImageView featureSwitchImage;

    private RecordButton recordButton;

    private View sendButtonContainer;

    /**
     * One panel backs both the feature board and the emoticon board. Both show listeners receive
     * this same view, so the caller decides what to put in it for each mode.
     */
    private View featureBoard;

    private RecordManager recordManager;

    private ImageView emoticonSwitchImage;

    /**
     * 功能面板出现的监听器
     */
    private OnFeatureBoardShowListener featureBoardShowListener;

    /**
     * 表情面板出现的监听器
     */
    private OnEmoticonBoardShowListener emoticonBoardShowListener;


    /**
     * 表情 ICON 的点击事件
     */
    public OnClickListener onEmoticonSwitchClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Level 0 opens the board and level 1 closes it. Any other level matches no case, so
            // the click does nothing.
            int emoticonState = emoticonSwitchImage.getDrawable().getLevel();
            switch (emoticonState){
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
     * 输入状态 ICON 的点击事件
     */
    public OnClickListener onInputSwitchClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Level 0 means the text field is showing, so a click moves to audio. Level 1 returns
            // to text.
            int inputState = inputSwitchImage.getDrawable().getLevel();
            switch (inputState) {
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
     * 功能面板开关的按钮点击事件回调
     */
    public OnClickListener onFeatureSwitchClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The feature icon's level toggles the same way: 0 opens the shared panel as the
            // feature board, and 1 hides it.
            int featureState = featureSwitchImage.getDrawable().getLevel();
            switch (featureState) {
                //如果当前关闭，则进入开启状态
                case FEATURE_CLOSE_STATE:
                    openFeatureBroad();
                    break;
                //如果当前开启，则进入关闭状态
                case FEATURE_OPEN_STATE:
                    closeFeatureBroad();
                    break;
            }
        }
    };

    /**
     * 监控输入状况
     */
    public TextWatcher inputTextWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // For example, typing "a" into an empty field shows the send container and hides the
            // feature switch. Deleting back to "" reverses this, and cleanTextInput's setText("")
            // takes the same path.
            boolean hasText = (editable != null) && (!TextUtils.isEmpty(editable.toString()));
            sendButtonContainer.setVisibility(hasText ? VISIBLE : GONE);
            featureSwitchImage.setVisibility(hasText ? GONE : VISIBLE);
        }
    };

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

    /**
     * 初始化视图
     */
    private void initView(Context context){
        //加载布局文件
        container = LayoutInflater.from(context).inflate(R.layout.wx_im_chat_send_bar, this, true);

        //取出对应的控件
        inputSwitchImage = (ImageView)container.findViewById(R.id.wx_input_switch);
        textInputEdit = (EditText)container.findViewById(R.id.wx_text_input);
        recordButton = (RecordButton)container.findViewById(R.id.wx_audio_input);
        featureSwitchImage = (ImageView)container.findViewById(R.id.wx_feature_switch);
        sendButtonContainer = container.findViewById(R.id.wx_send_button_container);
        featureBoard = container.findViewById(R.id.wx_feature_board);
        emoticonSwitchImage = (ImageView)container.findViewById(R.id.wx_emoticon_switch);

        //绑定点击和输入监听
        inputSwitchImage.setOnClickListener(onInputSwitchClick);
        textInputEdit.addTextChangedListener(inputTextWatch);
        featureSwitchImage.setOnClickListener(onFeatureSwitchClick);
        emoticonSwitchImage.setOnClickListener(onEmoticonSwitchClick);

        //输入框获得焦点时，关闭当前的表情和功能面板
        textInputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            // Only gaining focus resets the panel and the icon levels. The clearFocus calls in the
            // open methods therefore leave their newly set levels alone. switchToTextInput sets
            // neither the feature level nor the emoticon level, and relies on this callback when
            // requestFocus moves focus into the field.
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                textInputEdit.setCursorVisible(hasFocus);
                if (hasFocus) {
                    featureBoard.setVisibility(GONE);
                    featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
                    emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
                }
            }
        });

        //点击输入框时，关闭功能面板和表情面板
        textInputEdit.setOnClickListener(new OnClickListener() {
            // A tap on a field that already has focus fires no focus change, so this repeats the
            // reset for that case.
            @Override
            public void onClick(View view) {
                featureBoard.setVisibility(GONE);
                featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
                emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
            }
        });

        //发送按钮点击事件
        container.findViewById(R.id.send_button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The send container is only visible while the field holds non-empty text, so this
                // click only happens with some text. Whitespace-only text still counts as text.
                presenter.sendTextMessage(textInputEdit.getText().toString());
            }
        });
    }

    public void setup(Activity context, RecordDialog recordDialog, AudioRecorder audioRecorder, ChatSendContract.Presenter presenter) {
        this.context = context;
        this.presenter = presenter;

        // The manager drives the record button found in initView. Each finished recording's path,
        // duration and file name go to the presenter unchanged.
        recordManager = new RecordManager(context, audioRecorder, recordDialog, recordButton);
        recordManager.setRecordFinishListener(new RecordManager.onRecordFinish() {
            @Override
            public void onFinish(String filePath, int time, String file_name) {
                presenter.sendAudioMessage(filePath, time, file_name);
            }
        });
    }

    /**
     * 关闭表情面板
     */
    private void closeEmoticonBoard(){
        // Returns to typing from the emoticon board: the field is shown and focused, the record
        // button is hidden, the shared panel is hidden, and the keyboard is raised after focus is
        // requested.
        emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
        inputSwitchImage.setImageLevel(TEXT_INPUT_STATE);
        textInputEdit.setVisibility(VISIBLE);
        recordButton.setVisibility(GONE);
        featureBoard.setVisibility(GONE);
        textInputEdit.requestFocus();
        textInputEdit.setCursorVisible(true);
        showKeyBoard();//弹出键盘
        featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
    }

    /**
     * 打开表情面板
     */
    private void openEmotionBoard(){
        // The input icon is forced to text, so opening emoticons from audio mode brings the field
        // back. The field loses its focus and cursor while the shared panel takes the keyboard's
        // place.
        emoticonSwitchImage.setImageLevel(EMOTICON_OPEN);
        inputSwitchImage.setImageLevel(TEXT_INPUT_STATE);
        textInputEdit.setVisibility(VISIBLE);
        recordButton.setVisibility(GONE);
        //表情面板中，保持文字输入框可见，但隐藏光标
        textInputEdit.setCursorVisible(false);
        featureBoard.setVisibility(VISIBLE);
        textInputEdit.clearFocus();
        hideKeyBoard();//隐藏软键盘
        featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
        //外界通知相关事件
        if(emoticonBoardShowListener != null){
            // The listener runs after the panel is already visible and the keyboard is hidden.
            emoticonBoardShowListener.onShow(featureBoard);
        }
    }

    /**
     * 关闭功能面板
     */
    private void closeFeatureBroad(){
        // Only hides the panel. The keyboard stays down and the field stays unfocused until the
        // user taps it.
        featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
        featureBoard.setVisibility(GONE);
    }

    /**
     * 打开功能面板
     */
    private void openFeatureBroad(){
        // The keyboard is hidden before the panel is shown. The emoticon level is reset, since
        // both boards share this panel.
        hideKeyBoard();//隐藏软键盘
        featureSwitchImage.setImageLevel(FEATURE_OPEN_STATE);
        emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
        featureBoard.setVisibility(VISIBLE);
        inputSwitchImage.setImageLevel(TEXT_INPUT_STATE);
        recordButton.setVisibility(GONE);
        textInputEdit.setVisibility(VISIBLE);
        textInputEdit.setCursorVisible(false);
        textInputEdit.clearFocus();
        //外界接受相关事件
        if(featureBoardShowListener != null){
            featureBoardShowListener.onShow(featureBoard);
        }
    }

    /**
     * 切换到音频输入控制
     */
    private void switchToAudioInput() {
        // Leaving for audio also closes both boards, because the shared panel is hidden and both
        // icons return to closed.
        emoticonSwitchImage.setImageLevel(EMOTICON_CLOSE);
        inputSwitchImage.setImageLevel(AUDIO_INPUT_STATE);
        textInputEdit.setVisibility(GONE);
        recordButton.setVisibility(VISIBLE);
        featureBoard.setVisibility(GONE);
        hideKeyBoard();//隐藏软键盘
        textInputEdit.clearFocus();
        featureSwitchImage.setImageLevel(FEATURE_CLOSE_STATE);
    }

    /**
     * 切换到文字输入控制
     */
    private void switchToTextInput(){
        //输入法模式 输入框可见，录音 不可见， 功能面板不可见， 输入软键盘
        inputSwitchImage.setImageLevel(TEXT_INPUT_STATE);
        textInputEdit.setVisibility(VISIBLE);
        recordButton.setVisibility(GONE);
        featureBoard.setVisibility(GONE);
        textInputEdit.requestFocus();
        textInputEdit.setCursorVisible(true);
        showKeyBoard();//弹出键盘
    }

    public EditText getTextInputEdit() {
        return textInputEdit;
    }

    //隐藏键盘，以及清除焦点
    public void closeInput(){
        // Hides the keyboard without the temporary soft-input adjustment that hideKeyBoard
        // applies. It is public for code outside this bar.
        KeyBoardUtil.hideKeyBoard(textInputEdit);
        textInputEdit.clearFocus();
    }

    //清空掉当前的输入内容
    @Override
    public void cleanTextInput(){
        textInputEdit.setText("");
    }

    @Override
    public void showToast(String message){
        // Uses the Activity given to setup, so calling this first would pass a null context.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyBoard(){
        //临时调整软键盘模式，200ms 后恢复
        KeyBoardUtil.setSoftInputAdjust(context, true);
        textInputEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtil.setSoftInputAdjust(context, false);
            }
        }, 200);
        KeyBoardUtil.hideKeyBoard(textInputEdit);
    }

    /**
     * 弹出键盘
     */
    private void showKeyBoard(){
        KeyBoardUtil.showKeyBoard(textInputEdit);
    }

    /**
     * 设置功能面板出现时候的监听
     */
    public void setOnFeatureBoardShowListener(OnFeatureBoardShowListener listener){
        // Called each time the feature board opens, with the shared panel. Null is allowed and
        // skips the callback.
        this.featureBoardShowListener = listener;
    }

    /**
     * Called each time the emoticon board opens, with the same shared panel the feature listener
     * gets.
     */
    public void setOnEmoticonShowListener(OnEmoticonBoardShowListener listener){
        this.emoticonBoardShowListener = listener;
    }

    /********************************************************
     * Inner Interfaces.
     ********************************************************/

    public interface OnFeatureBoardShowListener{
        /**
         * The view given is the shared panel, already visible.
         */
        public void onShow(View view);
    }

    public interface OnEmoticonBoardShowListener{
        public void onShow(View view);
    }

}
