/*
 * Collects the header names and fixed values of the ACDS text protocol, and converts header
 * strings to enums. A static block fills three lookup maps keyed by lower-cased names. The getters
 * lower-case their input before lookup, so matching ignores case. Each getter returns a default
 * for a null or empty string and null for an unknown one.
 */
package com.taobao.acds.network.protocol;

import android.text.TextUtils;

import com.taobao.acds.constants.ACDSStatusCode;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.constants.OperationType;

import java.util.HashMap;
import java.util.Map;

/**
 * ACDS服务网络协议格式常量
 * 
 */
public class ACDSConstants {

	public static final String SDK_VERSION = "sdkVersion";

	public static final String CONTENT_TYPE = "ContentType";

	public static final String NAMESPACE = "namespace";

	public static final String USER_ID = "userId";

	public static final String APP_KEY = "appKey";

	public static final String TRACK_ID = "trackId";

	public static final String MSG_TYPE = "msgType";

	public static final String DEVICE_ID = "DeviceID";

	public static final String STATUS_CODE = "StatusCode";

	public static final String SID = "sid";

	public static final String TIMESTAMP = "timestamp";

	/**
	 * Set to "2", this header marks a binary MessagePack reply for the parser and lets the message
	 * skip the msgType check.
	 */
	public final static String S_TYPE = "s";

	public static final String[] HEADERS = {SDK_VERSION, TIMESTAMP, NAMESPACE,
			CONTENT_TYPE, APP_KEY, USER_ID};

	public final static String QUERY_SEPARATOR = "&";

	public final static String GROUP = "group";

	public final static String KEY = "key";
	
	public final static String START_ID = "startId";
	
	public final static String SOURCE = "source";
	
	public final static String SUB_KEY = "subKey";

	public final static String QUERY = "query";

	public final static String USER_MESSAGE = "message";

	public final static String JSON = "json";

	public final static String STATUS = "status";
	
	public final static String VERSION = "version";
	
	public final static String BUSINESS_LIST = "businessList";
	
	public final static String DATA_ID = "dataId";
	
	public final static String DATA = "data";
	
	public final static String PAGE_SIZE = "pageSize";
	
	public final static String IS_LIST = "isList";
	
	public final static String SUB_VERSION = "subVersion";
	
	public final static String TYPE = "type";
	
	/**
	 * Shares the key "type" with TYPE; the parser reads the down ack kind from it.
	 */
	public final static String ACK_TYPE = "type";

	public final static String APP_VERSION = "appVersion";
	
	public final static String UPDATE_LOG_ID = "updateLogId";
	
	public final static String TIME_DIFFER = "timeDiff";
	
	public final static String CONTENT_ENCODING = "contentEncoding";

	public final static String CONTENT_BODY = "body";

	public final static String CONTENT_TYPE_PULL = "pull";

	public final static String CONTENT_TYPE_WRITE = "write";

	public final static String UNIT_TOKEN = "unitToken";

	public final static String UNIT_REDIRECT = "unitRedirect";
	
	public final static String EXT_PARAMETER_IS_FIRST = "isFirst";
	
	public final static String EXT_PARAMETER_IS_UPDATE = "isUpdate";

	
	/**
	 * These are the CRLF separators of the text protocol: one ends each header line, and two
	 * separate the headers from the body.
	 */
	public final static String LINE_SEPARATOR = "\r\n";

	public final static String DOUBLE_LINE_SEPARATOR = "\r\n\r\n";
	
	private final static Map<String, MessageType> msgTypeMap = new HashMap<String, MessageType>();
	private final static Map<String, DownAckType> DownTypeMap = new HashMap<String, DownAckType>();
	private final static Map<String, OperationType> OperationTypeMap = new HashMap<String, OperationType>();

	static {
		for (MessageType type : MessageType.values()) {
			// Keys are the enum constant names lower-cased, so MessageType.updateLog is stored as
			// "updatelog".
			msgTypeMap.put(type.toString().toLowerCase(), type);
		}

		for (OperationType type : OperationType.values()) {
			OperationTypeMap.put(type.toString().toLowerCase(), type);
		}
		
		for(DownAckType type : DownAckType.values()){
			// Down ack keys come from the wire strings, not the constant names: FirstLoginAck is
			// stored under "firstlogin", so "firstLogin" and "FIRSTLOGIN" both resolve to it.
			DownTypeMap.put(type.getType().toLowerCase(), type);
		}
		
	}

	public static MessageType getMessageTypeByString(String msgType) {
		// An empty string means ack; an unknown name returns null.
		return TextUtils.isEmpty(msgType) ? MessageType.ack : msgTypeMap.get(msgType.toLowerCase());
	}
	
	public static DownAckType getDownAckTypeByString(String ackType){
		// An empty string falls back to PullAck, which the parser relies on as its default;
		// unknown strings return null.
		return TextUtils.isEmpty(ackType) ? DownAckType.PullAck : DownTypeMap.get(ackType.toLowerCase());
	}

	public static OperationType getOperationTypeByString(String msgType) {
		// An empty string maps to OTHER; unknown names return null.
		return TextUtils.isEmpty(msgType) ? OperationType.OTHER : OperationTypeMap.get(msgType.toLowerCase());
	}
	
	public interface DataOperationType {
		int ADD = 0;
		int UPDATE = 1;
		int DELETE = 2;
	}

	/**
	 * Declares no members of its own, so it exposes exactly ACDSStatusCode's members under this
	 * class.
	 */
	public interface ACDSStatus extends ACDSStatusCode {
		
	}
	
	/**
	 * Each constant pairs an ack class in the parser with the wire value of the type header. These
	 * strings are the lookup keys, so changing one changes which header value the parser accepts.
	 */
	public static enum DownAckType{
		AskAck("ask"), ConnectAck("connect"), DiffAck("diff"), FirstLoginAck("firstLogin"),InitDataAck("initData"),PullAck("pull"),WriteAck("write"),TqlAck("tql"),RPCAck("rpc");
		
		private String type;
		
		private DownAckType(String type){
			this.type = type;
		}
		
		public String getType(){
			return this.type;
		}
	}
	
	public static enum UpAckType{
		InitDataAck4Ack,WriteAck4Ack
	}
}
