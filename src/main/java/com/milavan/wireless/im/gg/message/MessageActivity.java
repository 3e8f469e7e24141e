/*
 * Runs a chat screen. It reads launch parameters from intent extras, or from the launch URI query
 * when an extra is missing. It builds the target contact and the title bar, then hands the
 * conversation to a message fragment. Once the fragment reports that messages are loaded, the
 * activity may send a basic-info card once per mail number and open a feature page, whose result
 * comes back through onActivityResult. The fragment can also ask for a template-picking overlay;
 * rootCoverView, flowTagGroup and checkedTextView hold that overlay's state until
 * onSendTemplateFinished clears it, and the back key closes it first.
 */
package com.milavan.wireless.im.gg.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.im.IMManager;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.contact.Contact;
import com.milavan.wireless.im.conversation.ConversationType;
import com.milavan.wireless.im.data.AccountType;
import com.milavan.wireless.im.data.MsgDisplayType;
import com.milavan.wireless.im.gg.message.label.TemplateInfo;
import com.milavan.wireless.im.gg.message.label.TemplateInfoParam;
import com.milavan.wireless.custom.widget.flowtag.FlowTagLayout;
import com.milavan.wireless.im.module.channel.IChannelModule;
import com.milavan.wireless.im.util.KeyBoardUtil;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.CustomDialog;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.login4android.Login;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends BaseFragmentActivity implements MessageFragment.OnMessageBehaviour,
        com.milavan.wireless.im.ui.MessageFragment.OnMessageLoadListener {

    /**
     * Passed as the request code when the feature page starts, and then compared against the
     * result code in onActivityResult, so the feature page must finish with this same value for
     * its result to be handled.
     */
    public static final int FEATURE_RESULT_CODE = 1001;
    private static final String TAG = MessageActivity.class.getSimpleName();
    private Contact targetContact;
    private String mOpenSource;
    private String mNamespace;
    /**
     * Zero means no session was given; initData rejects input where this stays 0 and no receiver
     * user id is present.
     */
    private Long sessionId = 0l;
    /**
     * Set to P2P only when the parameter is absent; if construct throws NumberFormatException the
     * field stays null.
     */
    private ConversationType mConversationType;
    private String mFeatureType;
    private String mAmount;
    private String mComments;
    private String mMailNO;
    private String mAddress;
    private String mLogisticStatus;

    /**
     * Holds the single highlighted template option; the first option is chosen when the overlay is
     * built, and it is reset to null when the overlay closes.
     */
    private TextView checkedTextView;

    private KeyBoardUtil keyBoardUtil = new KeyBoardUtil();//软键盘监听工具

    private MessagePresenter presenter;

    private MessageFragment messageFragment;
    private RelativeLayout  rootCoverView;
    private FlowTagLayout   flowTagGroup;

    /**
     * Logs in with the current user id only when not yet logged in, then reads the state again, so
     * the result reflects whatever the login call achieved by the time it returned.
     */
    private boolean checkIMService() {
        if (!IMManager.isLogin()) {
            IMManager.login(this, Login.getUserId());
        }
        return IMManager.isLogin();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        setPageName("Page_CustomerInteraction_IMConversation");
        super.onCreate(savedInstanceState);
        // On failure the activity finishes before setContentView, so no layout, presenter or
        // fragment is created.
        if (!checkIMService()) {
            Log.e(TAG, "No instance built, make sure user login and engine has been initialized.");
            Toast.makeText(this, R.string.engine_not_built, Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        // The layout must be in place before initData, because initData calls initTitleBar, which
        // looks up the title bar view in this layout.
        setContentView(R.layout.activity_im_msg);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initData();
        initListener();
        presenter = new MessagePresenter();
        // Uses the fields filled by initData, so it must run after it.
        startFragment(sessionId, targetContact, mOpenSource, mNamespace, mLogisticStatus);
    }


    private void initData() {
        if (getIntent() != null) {

            // A non-numeric id is logged and sessionId keeps 0; for example "abc" leaves 0, while
            // "42" gives 42.
            String sessionIdStr = getValueByIntent("sessionId");
            if (!TextUtils.isEmpty(sessionIdStr)) {
                try {
                    sessionId = Long.valueOf(sessionIdStr);
                } catch (NumberFormatException e) {
                    MilavanLog.e("IM_MESSAGE", "parse sessionIdStr error：" + sessionIdStr, e);
                }
            }

            String conversationTypeStr = getValueByIntent("conversationType");//单聊还是群聊，未传时默认单聊
            if (!TextUtils.isEmpty(conversationTypeStr)) {
                try {
                    mConversationType = ConversationType.construct(conversationTypeStr);
                } catch (NumberFormatException e) {
                    MilavanLog.e("IM_MESSAGE", "parse sessionIdStr error：" + sessionIdStr, e);
                }
            } else {
                mConversationType = ConversationType.P2P;
            }


            String userId = getValueByIntent("receiverCNUserId");

            // At least one way to find the conversation is required: a nonzero session id or a
            // receiver user id. A session id of "42" with no user id passes this check.
            if (sessionId == 0 && TextUtils.isEmpty(userId)) {
                Log.e("MilavanIM", "Invalid parameters, no userId and session specified.");
                Toast.makeText(this, "Invalid parameters.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            String receiverCNUserNick = getValueByIntent("receiverCNUserNick");
            String mobile = getValueByIntent("mobile");

            // The contact is built even for a session-only open, in which case its user id is left
            // unset. If parseLong throws, setNick and setMobile are skipped as well, because they
            // share the same try block.
            targetContact = new Contact();
            targetContact.setAccountType(AccountType.MILAVAN);
            try {
                if (!TextUtils.isEmpty(userId)) {
                    targetContact.setUserId(Long.parseLong(userId));
                }
                targetContact.setNick(receiverCNUserNick);
                targetContact.setMobile(mobile);
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred during parsing the receiverCNUserId.");
                e.printStackTrace();
            }

            // The title prefers the nick, then the mobile, then fixed fallback text; the mobile is
            // passed in every case, so the dial button appears whenever a mobile is present.
            if (!TextUtils.isEmpty(receiverCNUserNick)) {
                initTitleBar(receiverCNUserNick, mobile);
            } else if (!TextUtils.isEmpty(mobile)) {
                initTitleBar(mobile, mobile);
            } else {
                initTitleBar("快递员", mobile);
            }

            mNamespace = getValueByIntent("namespace");
            mOpenSource = getValueByIntent("openSource");
            mFeatureType = getValueByIntent("featureType");
            mAmount = getValueByIntent("amount");
            mComments = getValueByIntent("comments");
            if (!TextUtils.isEmpty(mComments)) {
                try {
                    // Decoding twice turns a twice-encoded value into plain text: "%2520" becomes
                    // "%20" after the first pass and a space after the second. If the second pass
                    // throws, mComments keeps the result of the first.
                    mComments = URLDecoder.decode(mComments, "UTF-8");
                    mComments = URLDecoder.decode(mComments, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            mMailNO = getValueByIntent("mailNO");
            mAddress = getValueByIntent("address");
            mLogisticStatus = getValueByIntent("logisticStatus");

        } else {
            finish();
        }
    }

    public ConversationType getConversationType() {
        return mConversationType;
    }


    private void initListener() {
        // When the keyboard appears, the list scrolls to the newest message so it is not hidden
        // behind the keyboard.
        keyBoardUtil.setOnOnKeyBoardChangeListener(this, new KeyBoardUtil.OnKeyBoardChangeListener() {
            @Override
            public void onChange(boolean isShow) {
                if (isShow) {
                    if (messageFragment != null) {
                        messageFragment.scrollToLatestMessage();
                    }
                }
            }
        });
    }

    private void startFragment(Long sessionId, Contact contact, String openSource, String namespace, String logisticStatus) {
        // Replacing the container's content keeps a single message fragment in it; messageFragment
        // is the reference the later callbacks use to send messages.
        messageFragment = MessageFragment.newInstance(mConversationType, sessionId, contact, openSource, namespace, logisticStatus);
        getSupportFragmentManager().beginTransaction().replace(R.id.im_message_container, messageFragment).commit();
    }

    private void initTitleBar(String title, final String mobile) {
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.im_msg_titleBarView);
        if (titleBarView != null) {
            // The dial button is added only when there is a mobile. ACTION_DIAL opens a dialer
            // with the number filled in; when no app can handle it, a dialog shows the number
            // instead.
            if (!TextUtils.isEmpty(mobile)) {
                ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.im_chat_mobile_image, titleBarView, false);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        if (intent.resolveActivity(getPackageManager()) == null) {
                            showNoActivityDialog(mobile);
                        } else {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
                titleBarView.updateRightButton(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                titleBarView.setRightBtnMargin(0, 0, 20, 0);
            }
            titleBarView.updateTitle(title);
        }
    }

    private void showNoActivityDialog(final String mobile) {
        // No dialog is shown for an empty number, or once the activity is finishing or destroyed,
        // since the dialog needs a live window.
        if (TextUtils.isEmpty(mobile) || isFinishing() || isDestroyed()) {
            return;
        }
        new CustomDialog.Builder(this)
                .setTitle("无拨打电话应用")
                .setMessage("请手机拨打" + mobile)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * A non-empty extra wins; an empty or missing extra falls back to the launch URI's query
     * parameter of the same name, and the result is null when neither exists. For example, a URI
     * ending in "?sessionId=42" with no extra yields "42".
     */
    private String getValueByIntent(String names) {
        Intent intent = getIntent();
        String retValue = intent.getStringExtra(names);
        //Extra中没有所需参数时，去Url中查找
        if (!TextUtils.isEmpty(retValue)) {
            return retValue;
        } else {
            Uri uri = intent.getData();
            return uri == null ? null : uri.getQueryParameter(names);
        }
    }

    /**
     * 根据featureType启动对应的功能页面
     */
    private void startFeaturePage() {
        if (targetContact == null) {
            return;
        }
        Long receiverId = targetContact.getUserId();
        if (!TextUtils.isEmpty(mFeatureType)) {
            // Only "red_packet" opens a page; any other value, or an empty one, does nothing.
            switch (mFeatureType) {
                case "red_packet":
                    Bundle extras = new Bundle();
                    if (!TextUtils.isEmpty(mAmount)) {
                        extras.putString("red_packet_amount", mAmount);
                    }
                    if (!TextUtils.isEmpty(mComments)) {
                        extras.putString("red_packet_comments", mComments);
                    }
                    // The bundle carries the receiver id, the session, and the amount and comments
                    // only when they were given.
                    extras.putString("receiverIdList", receiverId.toString());
                    extras.putLong("sessionId", sessionId);
                    // The page's result, a cluster id, is handled in onActivityResult.
                    Router.from(MessageActivity.this).withExtras(extras).forResult(FEATURE_RESULT_CODE).toUri("guoguo://go/red_packet");
                default:
                    break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Topics are initialised again on every resume when the channel module exists.
        IChannelModule channelModule = IMServiceEngine.getInstance().getChannelModule();
        if (channelModule != null) {
            channelModule.initTopics();
        }
        MilavanStatistics.pageAppear(this, getPageName());
        MilavanStatistics.updatePageName(this, getPageName());
        MilavanStatistics.ctrlShow(getPageName(), "display");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible template overlay and consumes the key; otherwise the default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rootCoverView != null) {
                if (rootCoverView.getVisibility() == View.VISIBLE) {
                    rootCoverView.setVisibility(View.GONE);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    //为了重写MessageFragment中OnMessageLoadListener接口的onMessageLoaded方法
    @Override
    public void onMessageLoaded() {
        // The basic-info card is sent before the feature page is queued.
        dispatchBasicInfo();

        Coordinator.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {
                // Submitted through Coordinator rather than called inline; it returns without
                // doing anything when there is no target contact.
                startFeaturePage();
            }
        });
    }

    private void dispatchBasicInfo() {
        // Both the mail number and the address are needed. The card view holder is registered
        // before the duplicate check, so registration happens even when no card is sent.
        if (!TextUtils.isEmpty(mMailNO) && !TextUtils.isEmpty(mAddress)) {
            messageFragment.registerBasicInfoCardViewHolder();

            // The flag is keyed by the mail number alone and persisted, so a given mail number
            // produces a card only once across launches, whatever the conversation or address.
            if (SharedPreUtils.getInstance().getBooleanStorage(mMailNO, false)) {
                // 同样的运单号，只分发一次
                return;
            } else {
                Map<String, String> extraInfo = new HashMap<>();
                extraInfo.put("address", mAddress);
                extraInfo.put("mailNO", mMailNO);
                messageFragment.getMessageSendProxy().sendNavCard(MsgDisplayType.DISPLAY, "basic_info_card", "", extraInfo);
                // The flag is stored only after the send call returns.
                SharedPreUtils.getInstance().saveStorage(mMailNO, true);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden using the focused view's window token; with no focused view
        // nothing is hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This checks the result code, not the request code. The cluster id defaults to 0, so a
        // result without it sends nothing.
        if (resultCode == FEATURE_RESULT_CODE && data != null) {
            Long clusterId = data.getLongExtra("clusterId", 0);
            String comments = data.getStringExtra("red_packet_comments");
            if (clusterId > 0) {
                messageFragment.getMessageSendProxy().sendRedPacket(clusterId, comments);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 发送模板
     */
    @Override
    public void onSendTemplate(final TemplateInfo data) {
        //添加发送模板消息窗口实现
        rootCoverView = (RelativeLayout) findViewById(R.id.im_root_cover);
        // The cover view is looked up on every call. Each early return below leaves the overlay
        // hidden and adds no card.
        if (rootCoverView == null) {
            return;
        }
        LinearLayout tempCardContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.im_template_selection_card, rootCoverView, false);
        if (tempCardContainer == null) {
            return;
        }

        flowTagGroup = (FlowTagLayout) tempCardContainer.findViewById(R.id.template_card_ftl);
        if (flowTagGroup == null) {
            return;
        }

        // Only a "select" template with a non-empty value list produces an overlay.
        if (data == null
                || TextUtils.isEmpty(data.type)
                || !data.type.equals("select")) {
            return;
        }
        TemplateInfoParam params = data.params;
        if (params == null) {
            return;
        }
        List<String> templates = params.valueList;
        if (templates == null || templates.size() <= 0) {
            return;
        }
        // The counter exists only to preselect the first option; for options ["A","B"], "A" starts
        // highlighted and checkedTextView points at it.
        int i = 0;
        for (String content : templates) {
            final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.im_template_selection_item, flowTagGroup, false);
            textView.setText(content);
            // Single selection: clicking an option removes the highlight from the previous one and
            // makes the clicked option the checked one.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkedTextView != null) {
                        checkedTextView.setSelected(false);
                        checkedTextView.setTextColor(Color.parseColor("#6d6d6d"));
                    }
                    textView.setSelected(true);
                    textView.setTextColor(Color.parseColor("#0090ff"));
                    checkedTextView = textView;
                }
            });
            if (i == 0) {
                textView.setSelected(true);
                textView.setTextColor(Color.parseColor("#0090ff"));
                checkedTextView = textView;
            }
            flowTagGroup.addView(textView);
            i++;
        }

        TextView title = (TextView) tempCardContainer.findViewById(R.id.template_card_title);
        // The title is the content with the placeholder removed; for content "Arrive at ${time}"
        // and variable "time" it shows "Arrive at ".
        if (!TextUtils.isEmpty(data.params.variable)
                && !TextUtils.isEmpty(data.content)) {
            String variableText = "${" + data.params.variable + "}";
            String titleMsg = data.content.replace(variableText, "");
            title.setText(titleMsg);
        }

        Button cancel = (Button) tempCardContainer.findViewById(R.id.template_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkedTextView != null) {
                    checkedTextView = null;
                }
                // Closing also clears the option views and the cover, so the next call to
                // onSendTemplate starts empty.
                onSendTemplateFinished();
            }
        });
        Button send = (Button) tempCardContainer.findViewById(R.id.template_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkedTextView != null) {
                    CharSequence selectText = checkedTextView.getText();
                    if (!TextUtils.isEmpty(data.params.variable)
                            && !TextUtils.isEmpty(data.content)) {
                        String variableText = "${" + data.params.variable + "}";
                        // With the same template and option "B" chosen, the text sent is "Arrive
                        // at B". If the variable or content is empty, nothing is sent, but the
                        // overlay still closes.
                        String currContent = data.content.replace(variableText, selectText);
                        messageFragment.getMessageSendProxy().sendTextMessage(currContent);
                    }
                }
                onSendTemplateFinished();
                MilavanStatistics.ctrlClick("Page_CustomerInteraction_IMConversation", "labelcommit");
            }
        });
        // The overlay is made visible and the card is added as a child of the cover view;
        // onKeyDown and onSendTemplateFinished both read this visibility.
        rootCoverView.setVisibility(View.VISIBLE);
        rootCoverView.addView(tempCardContainer);
    }

    @Override
    public void onSendTemplateFinished() {
        // Resets all overlay state and removes the cover's children, so repeated openings do not
        // stack cards, then scrolls the list back to the newest message.
        if (checkedTextView != null) {
            checkedTextView = null;
        }
        if (flowTagGroup != null) {
            flowTagGroup.removeAllViews();
            flowTagGroup = null;
        }
        if (rootCoverView != null) {
            if (rootCoverView.getVisibility() == View.VISIBLE) {
                rootCoverView.setVisibility(View.GONE);
            }
            rootCoverView.removeAllViews();
        }
        if (messageFragment != null) {
            messageFragment.scrollToLatestMessage();
        }
    }

    @Override
    public boolean needShowNotification() {
        return false;
    }
}
