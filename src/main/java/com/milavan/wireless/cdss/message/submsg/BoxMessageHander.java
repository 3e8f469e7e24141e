/*
 * Turns an incoming box message into two database writes. It parses the message's JSON data into a
 * BoxMessage, then inserts or updates the conversation row for the current user, keyed by
 * conversation id. Next it stores the message itself under the message id, and last it flags the
 * message box as having new content. The DAOs and a main-thread Handler come from the application
 * singleton when the handler is built, so the application and its DAO session must exist first.
 */
package com.milavan.wireless.cdss.message.submsg;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.bean.BoxMessageDTO;
import com.milavan.wireless.bean.BoxMsgConversationDTO;
import com.milavan.wireless.components.cdss.message.CDSSMessage;
import com.milavan.wireless.dao.BoxMessageDTODao;
import com.milavan.wireless.dao.BoxMsgConversationDTODao;
import com.milavan.wireless.utils.MessageBoxRedDotUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.pnf.dex2jar0;

import java.util.Date;
import java.util.List;

public class BoxMessageHander implements SubMessageHander {

    public static String BOX_MESSAGE_KEY = "123";

    private Handler mMainHandler;
    private BoxMessageDTODao boxMessageDao;
    private BoxMsgConversationDTODao boxMsgConversationDao;

    public BoxMessageHander() {
        mMainHandler = new Handler(MilavanApplication.getInstance().getMainLooper());
        boxMessageDao = MilavanApplication.getInstance().getDaoSession().getBoxMessageDTODao();
        boxMsgConversationDao = MilavanApplication.getInstance().getDaoSession().getBoxMsgConversationDTODao();
    }

    @Override
    public void hander(CDSSMessage cdssMessage) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (cdssMessage == null) {
            Log.e("cdss_message_hander", "cdssmessage is null");
            return;
        }
        // The data object is turned back into a string and parsed again into BoxMessage; an empty
        // string is only logged, and processing still needs the parse below to yield a header.
        String jsonData = cdssMessage.getData().toJSONString();
        if (TextUtils.isEmpty(jsonData)) {
            Log.e("cdss_message_hander", "jsonData is null");
        }
        Log.d("cdss_message_hander", "box message json" + jsonData);
        final BoxMessage boxMessage = JSON.parseObject(jsonData, BoxMessage.class);
        // A message without a header is dropped, because the conversation fields and the
        // conversation id used by both writes all come from it.
        if (boxMessage == null || boxMessage.getHeader() == null) {
            Log.e("cdss_message_hander", "boxMessage is null");
            return;
        }
        BoxHeaderInfo header = boxMessage.getHeader();
        BoxTemplateInfo tmp = boxMessage.getTmp();
        String userId = RuntimeUtils.getInstance().getUserId();

        BoxMsgConversationDTO boxMsgConversationDTO = new BoxMsgConversationDTO();
        boxMsgConversationDTO.setBizType(header.getBizType());
        boxMsgConversationDTO.setAction(header.getAction());
        boxMsgConversationDTO.setConversationId(header.getConversationId());
        boxMsgConversationDTO.setIcon(header.getIcon());
        // 盒子消息默认总是不置顶的{isTop=false}
        boxMsgConversationDTO.setIsTop(false);
        boxMsgConversationDTO.setTitle(header.getTitle());
        // 最后一条消息为该条消息
        Date lastMsgTime;
        // The sender's time is used only when it is positive; for example, a sendTime of 0 or null
        // falls back to the current time. This one value becomes both the conversation's
        // lastMsgTime and the message's createTime.
        if (cdssMessage.getSendTime() != null && cdssMessage.getSendTime() > 0) {
            lastMsgTime = new Date(cdssMessage.getSendTime());
        } else {
            lastMsgTime = new Date();
        }
        boxMsgConversationDTO.setLastMsgTime(lastMsgTime);
        boxMsgConversationDTO.setUserId(RuntimeUtils.getInstance().getUserId());
        boxMsgConversationDTO.setSummary(header.getSummary());
        // The unread count is set to 1, not incremented; on the update path this new object
        // replaces the stored row, so an existing conversation also ends up with a count of 1.
        boxMsgConversationDTO.setUnReadCount(1);

        // Looks up the conversation by conversation id and current user. If a row is found, the
        // new object takes the first match's id so that update rewrites that row; otherwise a new
        // row is inserted.
        List<BoxMsgConversationDTO> conversationDTOList = boxMsgConversationDao.queryBuilder().where(
                BoxMsgConversationDTODao.Properties.ConversationId.eq(boxMsgConversationDTO.getConversationId())
                , BoxMsgConversationDTODao.Properties.UserId.eq(userId)
        ).build().list();
        if (conversationDTOList == null || conversationDTOList.isEmpty()) {
            boxMsgConversationDao.insert(boxMsgConversationDTO);
        } else {
            boxMsgConversationDTO.setId(conversationDTOList.get(0).getId());
            boxMsgConversationDao.update(boxMsgConversationDTO);
        }

        BoxMessageDTO boxMessageDTO = new BoxMessageDTO();
        // The CDSS message id is used as the row id, so insertOrReplace on a message that arrives
        // again overwrites the row instead of adding a second one.
        boxMessageDTO.setId(cdssMessage.getMsgId());
        boxMessageDTO.setUserId(userId);
        boxMessageDTO.setConversationId(header.getConversationId());
        boxMessageDTO.setCreateTime(lastMsgTime);
        boxMessageDTO.setIsDelete(false);
        // Template id and data stay unset when the message carries no template.
        if (tmp != null) {
            boxMessageDTO.setTmpId(tmp.getTmpId());
            boxMessageDTO.setTmpData(tmp.getData());
        }
        boxMessageDao.insertOrReplace(boxMessageDTO);

        //收到消息将快递盒子气泡设置未已读
        MessageBoxRedDotUtil.markNewMessage(true);
    }
}
