/*
 * Keeps a per-user history of activity-type messages on disk and forwards new-message flags to
 * SharedPreUtils. Saving is read-modify-write: getMarketingMessages loads the current list, the
 * new message goes first, and the list is trimmed to MESSAGES_LIMIT and written back inside a
 * MessagesWrapper. The login state at call time picks the file through
 * getPersistFileNameMarketing.
 */
package com.milavan.wireless.utils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.acds.business.datamodel.MCMessageInfo;
import com.milavan.wireless.utils.io.SerializeUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心工具类
 */
public final class MessageCenterUtils {

	private static final String PERSIST_DIR_PATH = "/guoguo/messagecenter";
	
	private static final int MESSAGES_LIMIT = 30;
	
	/**
	 * 保存运营消息
	 */
	public static boolean persistMarketingMessage(MCMessageInfo message) {
		// Stays false when the message is null, when its type is not activity, or when anything
		// below throws.
		boolean success = false;
		try {
			if(message != null && Constants.MESSAGE_TYPE_activity.equals(message.msgType)) {
				List<MCMessageInfo> msgList = getMarketingMessages();
				// Index 0 holds the newest message, so the list runs from newest to oldest.
				msgList.add(0, message);
				// Example: 30 stored messages plus the new one make 31, so one removal from the
				// end leaves 30 and drops the oldest.
				while(msgList.size() > MESSAGES_LIMIT) {
					msgList.remove(msgList.size() - 1);
				} 
				MessagesWrapper wrap = new MessagesWrapper();
				wrap.messages = msgList;
				success = SerializeUtils.serialize(wrap, getPersistPath(getPersistFileNameMarketing()));
			}
		} catch (Throwable e) { 
		}
		return success;
	}
	 
	/**
	 * 取保存的运营消息
	 */
	public static List<MCMessageInfo> getMarketingMessages() {
		// Returns a new list on every call; it is empty when the file is absent, empty or
		// unreadable, since every Throwable is caught.
		List<MCMessageInfo> list = new ArrayList<MCMessageInfo>();
		try {
			String path = getPersistPath(getPersistFileNameMarketing());
			File mPersistFile = new File(path);
			// getPersistPath creates an empty file when none exists, so this length check keeps a
			// zero-length file from being deserialized.
			if(mPersistFile.exists() && mPersistFile.length() != 0) {
				Object wrap = SerializeUtils.deserialize(path);
				if(wrap != null) {
					// If the stored object is not a MessagesWrapper, the cast throws and the empty
					// list is returned.
					list.addAll(((MessagesWrapper)wrap).messages);
					for(MCMessageInfo info : list) {
						// msgID is rebuilt from gmtCreate on every read, so callers see msgID
						// equal to gmtCreate whatever was stored.
						info.msgID = info.gmtCreate;
					}
				}
			}
		} catch (Throwable e) { 
		}
		return list;
	}
	
	/**
	 * 是否有新消息
	 */
	public static boolean newMessage() {
		return SharedPreUtils.getInstance(MilavanApplication.getInstance()).newMessage();
	}
	
	/**
	 * 是否有新消息
	 */
	public static boolean newMessage(String msgType) {
		return SharedPreUtils.getInstance(MilavanApplication.getInstance()).newMessage(msgType);
	}

	/**
	 * 标记有新消息
	 */
	public static void markNewMessage(boolean hasNew) {
		SharedPreUtils.getInstance(MilavanApplication.getInstance()).markNewMessage(hasNew);
	} 

	/**
	 * 标记有新消息
	 */
	public static void markNewMessage(String msgType, boolean hasNew) {
		SharedPreUtils.getInstance(MilavanApplication.getInstance()).markNewMessage(msgType, hasNew);
	} 
	
	/**
	 * Makes sure both the directory and the file exist before returning the file's absolute path;
	 * an IOException from createNewFile propagates to the callers, which catch it.
	 */
	private static String getPersistPath(String fileName) throws IOException {
		// Kept in the app's private files, where no other app can read or replace it.
		String path = MilavanApplication.getInstance().getFilesDir().getAbsolutePath() + PERSIST_DIR_PATH;
		File pathFile = new File(path);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		File file = new File(path, fileName);
		if (!file.exists()) {
			file.createNewFile();
		}
		return file.getAbsolutePath();
	}
	
	/**
	 * 获取营销消息保存文件名
	 */
	private static String getPersistFileNameMarketing() {
		// Example: a logged-in user with id 123 gets marketing_message_123.persist, and without a
		// login the name is marketing_message.persist, so each user keeps a separate history.
		String fileName = "marketing_message";
		if(RuntimeUtils.isLogin()) {
			fileName = fileName + "_" + RuntimeUtils.getInstance().getUserId();
		} 
		fileName = fileName + ".persist"; 
		return fileName;
	}
	
	/**
	 * 消息wrapper
	 */
	static class MessagesWrapper implements Serializable {
		private static final long serialVersionUID = -4263677750607008631L;
		
		public List<MCMessageInfo> messages = new ArrayList<MCMessageInfo>();

		private MessagesWrapper() {}
	}
	
	/**
	 * 消息中心常量
	 */
	public interface Constants {
		
		/**
		 * 营销信件
		 */
		public static final String MESSAGE_TYPE_activity = "activity";
		
		/**
		 * 代金券信件
		 */
		public static final String MESSAGE_TYPE_coupon = "coupon";
		
		/**
		 * lbs信件
		 */
		public static final String MESSAGE_TYPE_lbs = "lbs";
		
		/**
		 * 捞地信件
		 */
		public static final String MESSAGE_TYPE_ld = "ld";
		
		/**
		 *寄件
		 */
		public static final String MESSAGE_TYPE_send = "send";
		
		/**
		 *打小票
		 */
		public static final String MESSAGE_TYPE_ding = "ding";
		
		/**
		 *反馈信件
		 */
		public static final String MESSAGE_TYPE_feedback = "feedback";
		
		/**
		 *驿站
		 */
		public static final String MESSAGE_TYPE_station = "station";
		
		/**
		 *积分
		 */
		public static final String MESSAGE_TYPE_integal = "integal";
		
		/**
		 *众包消息
		 */
		public static final String MESSAGE_TYPE_crowdsource = "CROWD_SOURCE";
		
		public static final String LOGISTICS_STATUS_GOT = "GOT"; //已揽件
		
		public static final String LOGISTICS_STATUS_SENT_SCAN = "SENT_SCAN"; //运输中
		
		public static final String LOGISTICS_STATUS_SIGNED = "SIGNED"; //签收

		public static final String LOGISTICS_STATUS_FAILED = "FAILED"; //拒签,疑难件
		
		public static final String LINK_TYPE_url = "url";
		
		public static final String LINK_TYPE_none = "none";
				
	}

	private MessageCenterUtils(){}
}
