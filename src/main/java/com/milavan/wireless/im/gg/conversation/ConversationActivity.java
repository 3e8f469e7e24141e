/*
 * Hosts the message box screen. On create it checks that the IM service engine finished
 * initialising; if not, it tries an IM login, reports the failure and closes. Otherwise it builds
 * the title bar, a ConversationPresenter and a SessionFragment. While the page is resumed, the
 * presenter reads the latest WX message and listens for new ones, handing each resulting
 * Conversation back through onWXConversation. Item clicks come back from the fragment through
 * onItemClick, which routes each conversation by its type.
 */
package com.milavan.wireless.im.gg.conversation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.im.IMManager;
import com.milavan.wireless.im.IMServiceEngine;
import com.milavan.wireless.im.conversation.Conversation;
import com.milavan.wireless.im.conversation.ConversationType;
import com.milavan.wireless.im.gg.IMEngineManager;
import com.milavan.wireless.im.gg.message.MessageActivity;
import com.milavan.wireless.im.ui.conversation.IConversationListener;
import com.milavan.wireless.im.ui.conversation.SessionFragment;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.milavan.wireless.utils.RuntimeUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ConversationActivity extends BaseFragmentActivity implements IConversationContract, IConversationListener {

    private static final String TAG = "ConversationActivity";

    private TitleBarView mTitleBarView;
    private ConversationPresenter mPresenter;
    private SessionFragment sessionFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.milavan.wireless.R.layout.activity_conversation);

        // Calling finish inside onCreate makes Android skip onStart and onResume. That matters
        // because onResume uses sessionFragment and mPresenter, which are only set further down.
        if(!IMServiceEngine.isInitSuccess()){
            tryToLoginIM();

            MilavanLog.e("IM_CONVERSATION_PAGE", "enter conversation page error");

            ExceptionReporter.report(this, "CN_EXCEPTION_ERROR", new IOException("消息盒子页面打开失败，未初始化成功！"));

            finish();
            return;
        }



        initViews();
        // setView must come before onResume, because fetchRecentWXMessage calls back into the
        // view.
        mPresenter = new ConversationPresenter(this);
        mPresenter.setView(this);

        startFragment();
    }

    private void startFragment(){
        sessionFragment = new SessionFragment();
        Bundle bundle = new Bundle();
        sessionFragment.setArguments(bundle);
        // replace swaps out whatever fragment already holds the container, so a recreated activity
        // still ends up with one SessionFragment there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_message_box, sessionFragment).commit();
    }

    private void initViews(){
        mTitleBarView = (TitleBarView) findViewById(R.id.message_box_title_bar);
        mTitleBarView.updateTitle(R.string.im_message_box_title);
        mTitleBarView.hiddenRightButton(false);
    }

    /**
     * With no user id it only logs. Login or engine setup exceptions are caught and logged, so
     * onCreate still goes on to report the failure and finish.
     */
    private void tryToLoginIM(){
        String userId = RuntimeUtils.getInstance().getUserId();
        if(TextUtils.isEmpty(userId)){
            MilavanLog.e("IM_CONVERSATION_PAGE", "No userId provided.");
            return;
        }

        try {
            IMManager.login(this, userId);
            IMEngineManager.getInstance().setup();


        } catch (Exception e) {
            MilavanLog.e("IM_CONVERSATION_PAGE", e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The WX listener registered here is removed in onPause, so WX updates reach the fragment
        // only while the page is in the foreground.
        sessionFragment.setConversationListener(this);
        mPresenter.fetchRecentWXMessage();
        mPresenter.registerWXListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unRegisterWXListener();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onWXConversation(Conversation conversation) {
        if(conversation == null)
            return;

        if(sessionFragment != null) {
            sessionFragment.updateSession(conversation);
        }
        MessageBoxRedDotUtil.markNewMessage(true);
    }

    @Override
    public void onItemClick(Conversation conversation) {
        String link = conversation.getLink();

        if(TextUtils.isEmpty(link)){
            return;
        }

        String type = conversation.getConversationType();
        String sessionId = conversation.getConversationId();
        if(ConversationType.P2P.getText().equals(type) || ConversationType.PublicAccount.getText().equals(type)
                || ConversationType.WorkNotify.getText().equals(type) || ConversationType.Group.getText().equals(type)){

            {//to message activity
                Uri uri = Uri.parse(link);
                if("guoguo".equals(uri.getScheme()) && "go".equals(uri.getHost()) && "/new_im_message".equals(uri.getPath())){
                    Bundle bundle = new Bundle();
                    bundle.putString("conversationType", type);
                    bundle.putString("namespace", "message_box");
                    Router.from(this).withExtras(bundle).toUri(link);
                }else{
                    Intent intent = new Intent(this, MessageActivity.class);
                    intent.putExtra("sessionId", sessionId);
                    intent.putExtra("receiverCNUserNick", conversation.getTitle());
                    intent.putExtra("conversationType", type);
                    intent.putExtra("namespace", "message_box");
                    startActivity(intent);
                }
            }
        }else if(ConversationType.HYBRID.getText().equals(type)){
            String input = Uri.decode(link);
            Bundle kargs = parseHybridParams(input);
            Router.from(this).withExtras(kargs).toUri(input);
        }else if(ConversationType.CUSTOM.getText().equals(type)){
            Bundle kargs = parseParams(link);
            Router.from(this).withExtras(kargs).toUri(link);
        }else{
            Toast.makeText(this, "暂不支持，请尝试升级。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns null when parsing fails or the link has no query parameters. For a repeated name,
     * getQueryParameter keeps only the first value.
     */
    private Bundle parseHybridParams(String uriString){
        Uri uri = null;
        try{
            uri = Uri.parse(uriString);
        }catch (Exception e){
            MilavanLog.i(TAG, "Failed to parse uri - " + uriString);
        }

        if(uri == null){
            return null;
        }

        Set<String> nameSet = uri.getQueryParameterNames();
        if(nameSet != null && nameSet.size() > 0){
            Map<String, String> value = new HashMap<>();
            Iterator<String> nameIter = nameSet.iterator();
            while (nameIter.hasNext()){
                String name = nameIter.next();
                value.put(name, uri.getQueryParameter(name));
            }

            Bundle bundle = new Bundle();
            bundle.putString("input", JSON.toJSONString(value));
            return bundle;
        }else{
            return null;
        }
    }

    /**
     * Follows the same null rules as parseHybridParams, but each parameter is a separate string
     * entry; for example, ?id=7 gives the extra id = "7".
     */
    private Bundle parseParams(String uriString){
        Uri uri = null;
        try{
            uri = Uri.parse(uriString);
        }catch (Exception e){
            MilavanLog.i(TAG, "Failed to parse uri - " + uriString);
        }

        if(uri == null){
            return null;
        }

        Set<String> nameSet = uri.getQueryParameterNames();
        if(nameSet != null && nameSet.size() > 0){
            Bundle bundle = new Bundle();
            Iterator<String> nameIter = nameSet.iterator();
            while (nameIter.hasNext()){
                String name = nameIter.next();
                bundle.putString(name, uri.getQueryParameter(name));
            }

            return bundle;
        }else{
            return null;
        }
    }

    @Override
    public void onItemRemoved(Conversation conversation) {

    }
}
