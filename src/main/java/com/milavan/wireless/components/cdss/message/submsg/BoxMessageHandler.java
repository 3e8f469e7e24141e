/*
 * Stores message-center pushes for the current user. handler turns a CDSSMessage's data into a
 * BoxMessage, updates or inserts a conversation row keyed by conversation id and user id, inserts
 * or replaces the message row keyed by message id, and raises the box red dot for unread messages.
 * saveMessageStorage instead rewrites the header's bizType as an MD5 of the title and action. It
 * then appends the whole message to a JSON list kept in Weex storage under a per-user key. The
 * constructor takes both DAOs from the application's DAO session, so the application instance must
 * exist before this class is built.
 */
package com.milavan.wireless.components.cdss.message.submsg;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.cdss.message.CDSSMessage;
import com.milavan.wireless.dao.BoxMessageDTODao;
import com.milavan.wireless.dao.BoxMsgConversationDTODao;
import com.milavan.wireless.cdss.comon.MD5Util;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.AppLogger;
import com.milavan.wireless.bean.BoxMessageDTO;
import com.milavan.wireless.bean.BoxMsgConversationDTO;
import com.milavan.wireless.cdss.message.submsg.BoxHeaderInfo;

/**
 * 消息中心推送的消息
 */

public class BoxMessageHandler implements SubMessageHander {

    private final String TAG = BoxMessageHandler.class.getSimpleName();
    public static String BOX_MESSAGE_KEY = "123";
    /**
     * These values are compared with the header's read status; only the unread value, zero, turns
     * on red dots.
     */
    public static int BOX_MESSAGE_ALREADY_READ = 1;
    public static int BOX_MESSAGE_NOT_READ = 0;
    private String mSaveMoudleName = "RN_MESSAGEBOX";
    /**
     * The current user id is appended to form a per-user storage key; for example, user "42" gives
     * "RN_MESSAGEBOX_OPERATION_MSG-42".
     */
    private String mSaveKey = "RN_MESSAGEBOX_OPERATION_MSG-";
    
    private Handler mMainHandler;
    //消息dao
    private BoxMessageDTODao boxMessageDao;
    //消息会话dao
    private BoxMsgConversationDTODao boxMsgConversationDao;

    public BoxMessageHandler() {
        mMainHandler = new Handler(MilavanApplication.getInstance().getMainLooper());
        boxMessageDao = MilavanApplication.getInstance().getDaoSession().getBoxMessageDTODao();
        boxMsgConversationDao = MilavanApplication.getInstance().getDaoSession().getBoxMsgConversationDTODao();
    }

    @Override
    public void handler(final CDSSMessage message) {
        if (message == null) {
            Log.e("cdss_message_hander", "cdssmessage is null");
            return;
        }
        JSONObject jsonObject = message.getData();
        // If getData returns null, toJSONString throws, the exception is swallowed, and jsonData
        // stays empty.
        String jsonData = "";
        try {
            jsonData = jsonObject.toJSONString();
        } catch (Exception e) {

        }

        // Execution continues after this log; the null check after parsing is what ends handling
        // of an unusable payload.
        if (TextUtils.isEmpty(jsonData)) {
            Log.e("cdss_message_hander", "jsonData is null");
        }

        Log.d("cdss_message_hander", "box message json" + jsonData);

        BoxMessage boxMessage = JSON.parseObject(jsonData, BoxMessage.class);
        if (boxMessage == null || boxMessage.getHeader() == null) {
            Log.e("cdss_message_hander", "boxMessage is null");
            return;
        }
        BoxHeaderInfo headerInfo = boxMessage.getHeader();
        BoxTemplateInfo tmp = boxMessage.getTmp();
        String userId = RuntimeUtils.getInstance().getUserId();
        //存数据库
        BoxMsgConversationDTO boxMsgConversationDTO = new BoxMsgConversationDTO();
        boxMsgConversationDTO.setBizType(headerInfo.getBizType());
        boxMsgConversationDTO.setAction(headerInfo.getAction());
        boxMsgConversationDTO.setConversationId(headerInfo.getConversationId());
        boxMsgConversationDTO.setIcon(headerInfo.getIcon());
        boxMsgConversationDTO.setDeleted(false);
        boxMsgConversationDTO.setTitle(headerInfo.getTitle());

        // new Date(long) takes milliseconds since the epoch, so sendTime is read as milliseconds.
        // A missing or non-positive value falls back to the current time. The same time is stored
        // on both the conversation row and the message row.
        Date operateTime;
        if (message.getSendTime() != null && message.getSendTime() > 0) {
            operateTime = new Date(message.getSendTime());
        } else {
            operateTime = new Date();
        }
        boxMsgConversationDTO.setOperateTime(operateTime);
        boxMsgConversationDTO.setUserId(RuntimeUtils.getInstance().getUserId());
        boxMsgConversationDTO.setSummary(headerInfo.getSummary());
        List<BoxMsgConversationDTO> boxMsgConversationDTOList = boxMsgConversationDao.queryBuilder().where(BoxMsgConversationDTODao.Properties.ConversationId.eq(boxMsgConversationDTO.getConversationId()), BoxMsgConversationDTODao.Properties.UserId.eq(userId)).build().list();//1条冲突数据库的id和红点用原来的,其他直接覆盖
        // Only the first matching row gives its id and red dot, so further rows with the same
        // conversation and user are left untouched.
        if (boxMsgConversationDTOList != null && !boxMsgConversationDTOList.isEmpty()) {
            BoxMsgConversationDTO boxMsgConversationDTOTemp = boxMsgConversationDTOList.get(0);
            boxMsgConversationDTO.setId(boxMsgConversationDTOTemp.getId());
            // The stored red dot is kept and only raised, never cleared, by a push. For example, a
            // stored 0 with read status 0 becomes 1, while a stored 0 with read status 1 stays 0.
            boxMsgConversationDTO.setRedDot(boxMsgConversationDTOTemp.getRedDot());

            if (headerInfo.getReadStatus() == BOX_MESSAGE_NOT_READ) {
                boxMsgConversationDTO.setRedDot(1);
            }

            boxMsgConversationDao.update(boxMsgConversationDTO);//如果已存在执行更新操作
        } else {
            // For a new row with read status 1, redDot is not set here and keeps whatever default
            // the DTO has.
            if (headerInfo.getReadStatus() == BOX_MESSAGE_NOT_READ) {
                boxMsgConversationDTO.setRedDot(1);
            }
            boxMsgConversationDao.insert(boxMsgConversationDTO);//如果不存在执行插入操作
        }

        BoxMessageDTO boxMessageDTO = new BoxMessageDTO();
        // The message id is the row key, so the insertOrReplace below overwrites a redelivered
        // message instead of adding a duplicate.
        boxMessageDTO.setId(message.getMsgId());
        boxMessageDTO.setUserId(userId);
        boxMessageDTO.setConversationId(headerInfo.getConversationId());
        boxMessageDTO.setOperateTime(operateTime);

        boxMessageDTO.setDeleted(false);

        // Without a template, tmpId and content are left unset on the stored row.
        if (tmp != null) {
            boxMessageDTO.setTmpId(tmp.getTmpId());

            boxMessageDTO.setContent(tmp.getData());//正文
        }

        boxMessageDTO.setReadStatus(headerInfo.getReadStatus());
        boxMessageDao.insertOrReplace(boxMessageDTO);

        // The global red dot is only set here; a read message does not clear it.
        if (headerInfo.getReadStatus() == BOX_MESSAGE_NOT_READ) {
            MessageBoxRedDotUtil.markNewMessage(true);//设置消息标题红点
        }
    }
    
    /**
     * 存储消息，并进行md5
     * @param message
     */
    public void saveMessageStorage(CDSSMessage message){
        if (message == null) {
            AppLogger.w("cdss_message_hander", "cdssmessage is null");
            return;
        }
        JSONObject jsonObject = message.getData();
        /**
         * 1. 进行md5
         */
        BoxMessage boxMessage = null;
        // Null data makes toJSONString throw. The exception is logged, boxMessage stays null, and
        // the message is stored with its data unchanged.
        try {
             boxMessage = JSON.parseObject(jsonObject.toJSONString(), BoxMessage.class);
        } catch (Exception e) {
            AppLogger.w(TAG, e.getMessage());
        }
        if (boxMessage != null && boxMessage.getHeader() != null) {
            BoxHeaderInfo header = boxMessage.getHeader();
            //客户端做的md5
            header.setBizType(MD5Util.md5(header.getTitle() + "-" + header.getAction()));
            boxMessage.setHeader(header);
            // The modified BoxMessage is serialized and parsed back into a JSONObject that
            // replaces the message's data.
            message.setData(JSON.parseObject(JSONObject.toJSONString(boxMessage)));
        }
        
        
        /**
         * 2. 读出来
         */
        String boxMessageString = CNWXFeaturesModuleUtil.loadStorage(ActivityTracker.getInstance().getCurrentActivity(), mSaveMoudleName, mSaveKey + RuntimeUtils.getInstance().getUserId());
        List<CDSSMessage> messageList;
        AppLogger.i("TAG","读出来的消息:  "+boxMessageString);
        if (TextUtils.isEmpty(boxMessageString)) {
            messageList = new ArrayList<>();
        }else{
            try {
                // If the stored text cannot be parsed, the list starts empty, so the save below
                // replaces the stored text with only this message.
                messageList = JSONObject.parseArray(boxMessageString, CDSSMessage.class);
            } catch (Exception e) {
                messageList = new ArrayList<>();
                AppLogger.w(TAG, e.getMessage());
            }
        }
        /**
         * 3. add到集合
         */
        if (messageList != null) {
            // Each call appends one entry at the end, after any messages already stored.
            messageList.add(message);
            
            AppLogger.i(TAG,"要存入的消息:  "+JSONObject.toJSONString(messageList));
            /**
             * 4. 再次存入磁盘
             */
            CNWXFeaturesModuleUtil.saveStorage(ActivityTracker.getInstance().getCurrentActivity(), mSaveMoudleName, mSaveKey + RuntimeUtils.getInstance().getUserId(), JSONObject.toJSONString(messageList));
        }
    }
}
