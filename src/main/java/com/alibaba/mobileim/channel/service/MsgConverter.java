/*
 * Turns the entries of one received message into a list of MessageItem objects, one per entry that
 * is addressed to this client and not filtered out. For each entry it picks a MessageItem subclass
 * by subtype, copies the shared header fields, and merges client and server extension JSON. It
 * then runs the unpacker or processor that matches the subtype. Ids are handed out in sequence
 * from msg_id. For subtype-0 text from another account, each security tip from the server data is
 * added as an extra subtype -3 item placed right after its message.
 */
package com.alibaba.mobileim.channel.service;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.mimsc.ImNtfImmessage;
import com.alibaba.mobileim.channel.itf.mimsc.MsgItem;
import com.alibaba.mobileim.channel.message.MessageItem;
import com.alibaba.mobileim.channel.message.dynamic.DynamicMsg;
import com.alibaba.mobileim.channel.message.dynamic.DynamicMsgPacker;
import com.alibaba.mobileim.channel.message.dynamic.IDynamicPackerMsg;
import com.alibaba.mobileim.channel.message.profilecard.IProfileCardPackerMessage;
import com.alibaba.mobileim.channel.message.profilecard.ProfileCardMessagePacker;
import com.alibaba.mobileim.channel.message.profilecard.ProfileMessageItem;
import com.alibaba.mobileim.channel.message.share.ISharePackerMsg;
import com.alibaba.mobileim.channel.message.share.ShareMsg;
import com.alibaba.mobileim.channel.message.share.ShareMsgPacker;
import com.alibaba.mobileim.channel.message.template.ITemplatePackerMsg;
import com.alibaba.mobileim.channel.message.template.TemplateMsg;
import com.alibaba.mobileim.channel.message.template.TemplateMsgPacker;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.config.ConfigUtils;
import com.alibaba.util.FileTransferWxSdkProcesser;
import com.alibaba.util.MessageShowTypeProtocolProcesser;
import com.alibaba.util.OriginalImageRelatedBasicProcesser;
import com.alibaba.util.ShortVideoProtocalProcesser;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgConverter {
    private static final String TAG = "";
    /**
     * 将收到的消息条目转换为平台对应的消息对象MessageItem
     * 若存在subtype!=0的消息，内容为空（空格、换行、tab）的条目会被忽略
     * @param wxContext		当前账号上下文
     * @param msg_id		消息ID
     * @param time			时间
     * @param authorId			消息发送者
     * @param authorName         作者昵称
     * @param msgItems		消息结构
     * @param msg			通知消息，可为null
     * @return				返回消息对象
     */
	public static List<MessageItem> getMessageFromMsgItemList(WXContextDefault wxContext, final long msg_id , final long time,
															  final String authorId, String authorName, List<MsgItem> msgItems, boolean isLastStep, ImNtfImmessage msg){
        // time is treated as seconds and scaled to milliseconds, e.g. 1700 becomes 1700000. When
        // msg is non-null, its send millis and recipient replace this fallback.
        long realtime = time*1000;
        String msgToId = "";
        if(msg!=null) {
            msgToId = msg.getMsgToId();
            realtime = msg.getSendTimeMillis();
        }
		// Each item created below takes the next id through id++, and that includes tip items. An
		// entry dropped after its item is built, such as a failed subtype 7, still uses up its id.
		long id = msg_id;
		List<MessageItem> tmpMessage = new ArrayList<MessageItem>();
		if (msgItems != null) {
			// True when any non-null entry has a non-zero subtype. Only then are whitespace-only
			// entries dropped; if every entry has subtype 0, blank entries are kept.
			boolean isContainText = false;
			for(MsgItem item:msgItems){
				   if(item!=null && item.getSubType() != 0){
					   isContainText = true;
					   break;
				   }
			}
			for (MsgItem xmlPngMsgItem : msgItems) {

                if (xmlPngMsgItem == null || xmlPngMsgItem.getData() == null) {
					continue;
				}
                // Bit 0 of the receiver flag must be set. A flag of 2 gives 2 & 1 = 0 and the
                // entry is skipped, while a flag of 3 is kept.
                if ((xmlPngMsgItem.getReceiverFlag() & 0x01) != 0x01) { // 只解析发给自己的消息
                    continue;
                }

                // The raw bytes are decoded with the platform default charset.
                String content = new String(xmlPngMsgItem.getData());
				if(isContainText && isEmptyContent(content)) {	//content trim
					WxLog.d(TAG, "content trim");
					continue;
				}

                MessageItem message;

                // The subtype picks the subclass here and the unpacker further down. The casts
                // below rely on both chains agreeing for 65, 52, 55 and 112. For 112 the same
                // config check guards both places, so the cast to IDynamicPackerMsg only happens
                // when a DynamicMsg was built.
                byte subType = xmlPngMsgItem.getSubType();
                if(subType == 65){ // 自定义模板消息
                    message = new TemplateMsg(id++);
                } else if(subType == 52){ // 名片消息
                    message = new ProfileMessageItem(id++);
                } else if(subType == 55){ // 分享消息
                    message = new ShareMsg(id++);
                }else if(subType == 112){ // 动态卡片消息
                	if(ConfigUtils.enableDynamicCardMessage(wxContext.getId())) {
	                    message = new DynamicMsg(id++);
                	}else {
	                    message = new MessageItem(id++);
                	}
                }else{
                    message = new MessageItem(id++);
                }
                // Every item from this batch keeps the shared msg_id here, while its own id
                // differs.
                message.setRealMsgId(msg_id);//真实的msg_id
                message.setTime(time);
                message.setMsgSendTimeMillis(realtime);
                message.setAuthorId(authorId);
                message.setAuthorName(authorName);
                message.setMsgToId(msgToId);
                message.setMsgSendTimeMillis(realtime);
			    message.setSubType(xmlPngMsgItem.getSubType());
                message.setPreviewUrl(xmlPngMsgItem.getUrl());
                message.setPlayTime(xmlPngMsgItem.getPlayTime());
                message.setFileSize(xmlPngMsgItem.getFileSize());
                message.setContent(content);
                // The raw bytes stay in the blob unless an unpacker below succeeds and clears it.
                message.setBlob(xmlPngMsgItem.getData());
                // Client extension data is merged for every subtype, but server extension data,
                // which carries the security fields, is read only for plain subtype 0.
                unpackClientData(message, xmlPngMsgItem.getCliExtData());
                if (subType == 0) {
                    unpackServerData(message, xmlPngMsgItem.getSrvExtData());
                }

                if (subType == 1) {
                    message.setContent(content);
					OriginalImageRelatedBasicProcesser.reworkImageMessageItem(message, content, false);
					MessageShowTypeProtocolProcesser.reworkShowTypeOfMessageItem(message);
                } else if (subType == 4) {
					OriginalImageRelatedBasicProcesser.reworkImageMessageItem(message, content, false);
					MessageShowTypeProtocolProcesser.reworkShowTypeOfMessageItem(message);
                } else if (subType == 65) {
					ITemplatePackerMsg templateMsg = (ITemplatePackerMsg) message;
					TemplateMsgPacker templatePacker = new TemplateMsgPacker(templateMsg);
					// An unpack result of 0 means success and the blob is dropped. A failed
					// template sets message to null so it is not added, whereas failed share and
					// profile card items below are still kept with their blob.
					if (templatePacker.unpackData(content) == 0) {
						message.setBlob(null);
					} else {
						message = null;
					}
                } else if(subType == 55){
                    ISharePackerMsg shareMsg = (ISharePackerMsg) message;
                    ShareMsgPacker packer = new ShareMsgPacker(shareMsg);
                    if (packer.unpackData(content) == 0) {
                        message.setBlob(null);
                    }
                } else if(subType == 52){
                    IProfileCardPackerMessage profileCardMessage = (IProfileCardPackerMessage) message;
                    ProfileCardMessagePacker packer = new ProfileCardMessagePacker(profileCardMessage);
                    if (packer.unpackData(content) == 0) {
						message.setBlob(null);
					}
                } else if(subType == 6){
                    String url = xmlPngMsgItem.getUrl();
                    // url不为null
                    if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    }
                } else if (subType == 7) {
                    // ww图片消息在这里解析
                    try {
                        // The content is expected to be JSON with md5 and origfile, where origfile
                        // is URL-decoded and then checked by WXUtil. A JSON error, or an
                        // IllegalArgumentException from a bad percent-escape in the decode, skips
                        // the entry before it is added.
                        JSONObject jObject = new JSONObject(content);
                        String md5 = jObject.getString("md5");
                        String detailImgUrl = WXUtil
                                .checkHttpUrl(URLDecoder.decode(jObject.getString("origfile")));
                        if (md5 != null && detailImgUrl != null) {
                            // 大小图，ww图片直接以url为content显示
                            message.setContent(detailImgUrl);
                            OriginalImageRelatedBasicProcesser.reworkImageMessageItem(message, detailImgUrl, false);
                            MessageShowTypeProtocolProcesser.reworkShowTypeOfMessageItem(message);
                            message.setMd5(md5);
                        } 
                    } catch (JSONException e) {
                    	WxLog.w(TAG, "ww image json", e);
                        WxLog.e("WxException", e.getMessage(), e);
                        // 解析失败的ww图片消息不展示
                        continue;
                    } catch (IllegalArgumentException e) {
                        WxLog.e("WxException", e.getMessage(), e);
                        // 解析失败的ww图片消息不展示
                        continue;
                    }
                } else if (subType == 8) {
             		// The location content is parsed straight into the message fields.
             		WXUtil.convertGeoMsg(content, message);
                } else if(subType == 112){
                	if(ConfigUtils.enableDynamicCardMessage(wxContext.getId())) {
	                	IDynamicPackerMsg dynamicMsg = (IDynamicPackerMsg) message;
	                	DynamicMsgPacker dynamicPacker = new DynamicMsgPacker(dynamicMsg);
	                	if (dynamicPacker.unpackData(content) == 0) {
	                		message.setBlob(null);
	                	} else { // error
	                		message = null;
	                	}
                	}else {
						//降级处理，按普通消息展示，什么都不用做
					}
                }else if (subType == 113) {
                	// These processors get tmpMessage as well as the message, so they receive the
                	// result list being built.
                	FileTransferWxSdkProcesser.unpackP2PFileTransferMessage(tmpMessage, message, xmlPngMsgItem);
                }else if (subType == 3) {
                	ShortVideoProtocalProcesser.unpackP2PShortVideoMessage(tmpMessage, message, xmlPngMsgItem);
                }
				/**
				 * 自定义消息判断 message为null，忽略这条消息
				 */
				if (message != null) {
					tmpMessage.add(message);
				}

                try {
					// Tips are expanded only for messages from other accounts. For example, msg_id
					// 100 with two tips yields ids 100, 101 and 102, with the tips following their
					// text message.
					if(!authorId.equals(wxContext.getId())){
						if(subType == 0 && message.getSecurityTips()!=null && message.getSecurityTips().size()>0){
							List<String> tips = message.getSecurityTips();
							for(int i=0; i < tips.size(); i++ ){
								MessageItem tempMsg = new MessageItem(id++);
							    tempMsg.setTime(time);
							    tempMsg.setAuthorId(authorId);
							    tempMsg.setAuthorName(authorName);
							    tempMsg.setMsgToId(msgToId);
							    tempMsg.setMsgSendTimeMillis(realtime);
								tempMsg.setSubType(-3); // 安全提示
								tempMsg.setContent(tips.get(i));
								tmpMessage.add(tempMsg);
							}
						}
					}
				} catch (Exception e) {
					// A failure here is only logged; the main message was already added above.
					WxLog.e("WxException", e.getMessage(), e);
				}
			}
		}
		return tmpMessage;
	}

    /**
     * Copies "from" to the message and lets both processors inspect the JSON, then copies every
     * key into the extension info as a string (nested values become their JSON text). It returns
     * the combined processor flag. Empty or invalid input leaves the message unchanged and returns
     * false.
     */
    public static boolean unpackClientData(MessageItem message,String cliExtData){
        boolean bodyContainSpecialUrl = false;
        if(!TextUtils.isEmpty(cliExtData)){
            try {
                JSONObject jsonObject = new JSONObject(cliExtData);
                if(jsonObject.has("from")){
                    message.setFrom(jsonObject.optString("from"));
                }
				// The flag is passed through both processors in turn, so the second one sees the
				// first one's result.
				bodyContainSpecialUrl = OriginalImageRelatedBasicProcesser.isReworkedOriginalPicMessageByExtData(message, bodyContainSpecialUrl, jsonObject);
                bodyContainSpecialUrl = MessageShowTypeProtocolProcesser.isReworkedShowTypeMessageByExtData(message, bodyContainSpecialUrl, jsonObject);
                Iterator<String> keys = jsonObject.keys();
                Map<String, String> map = new HashMap<String, String>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.optString(key);
                    map.put(key, value);
                }
                message.getMsgExInfo().putAll(map);
            } catch (JSONException e) {
                WxLog.e("WxException", e.getMessage(), e);
            }
        }
        return bodyContainSpecialUrl;
    }
    
    /**
     * Security is set only when the key exists, but the tips list is always replaced, possibly
     * with an empty list.
     */
    private static void unpackServerData(MessageItem message,String srvExtData) {
        if (TextUtils.isEmpty(srvExtData)) {
            return;
        }
        try {
            JSONObject serverExtData = new JSONObject(srvExtData);
            if(serverExtData.has("security"))
                message.setSecurity(serverExtData.optInt("security"));
            message.setSecurityTips(parseSecurityTips(serverExtData));
        } catch (JSONException e) {
            WxLog.e("WxException", e.getMessage(), e);
        }
    }

    /**
     * Collects the non-empty "ntf_msg" strings from the objects in the "tips" array. Non-object
     * elements and objects without the key are skipped. For example,
     * {"tips":[{"ntf_msg":"a"},{"x":1},"s"]} gives ["a"], and a missing array gives an empty list,
     * never null.
     */
    public static List<String> parseSecurityTips(JSONObject jsonObject){
        List<String> tips = new ArrayList<String>();
        if(jsonObject.has("tips")){
            JSONArray jsonArray = jsonObject.optJSONArray("tips");
            for(int i=0;jsonArray != null && i<jsonArray.length();i++){
                JSONObject itemObject = jsonArray.optJSONObject(i);
                if(itemObject != null && itemObject.has("ntf_msg")){
                    String msg = itemObject.optString("ntf_msg");
                    if(!WXUtil.isEmpty(msg)){
                        tips.add(msg);
                    }
                }
            }
        }
        return tips;
    }

	/**
	 * 判断消息内容是否为空
	 * @param content
	 * @return
	 */
	private static boolean isEmptyContent(String content){
		if(content == null)
			return true;
		// Only spaces, \n, \r and \t are removed, so " \r\n" counts as empty, while any other
		// whitespace character counts as content.
		content = content.replace(" ", "").replace("\n","").replace("\r","").replace("\t","");
		return content.length() == 0 ? true:false;
	}
}
