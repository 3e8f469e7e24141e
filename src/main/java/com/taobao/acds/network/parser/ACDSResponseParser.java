/*
 * Turns a raw ACDS downstream message into an ACDSAck subclass. The text form is a numeric status
 * line, then key=value header lines separated by CRLF, then a blank line, then the body. parse
 * picks the ack class from the msgType, s and type headers. parseResponse first copies the raw
 * bytes after the blank line into the static bodyBytes, which getRPCAckForMsgPack later decodes as
 * MessagePack, so that copy must happen before parse in the binary RPC case. Malformed input
 * yields the shared PROTOCOL_ERROR or DATA_ERROR acks.
 */
package com.taobao.acds.network.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.laiwang.idl.Converter;
import com.laiwang.idl.MessageReader;
import com.laiwang.idl.msgpacklite.unpacker.StreamInput;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.network.protocol.ACDSConstants;
import com.taobao.acds.network.protocol.down.ACDSAck;
import com.taobao.acds.network.protocol.down.AskAck;
import com.taobao.acds.network.protocol.down.ConnectAck;
import com.taobao.acds.network.protocol.down.DiffAck;
import com.taobao.acds.network.protocol.down.FirstLoginAck;
import com.taobao.acds.network.protocol.down.InitDataAck;
import com.taobao.acds.network.protocol.down.PullAck;
import com.taobao.acds.network.protocol.down.RPCAckForJson;
import com.taobao.acds.network.protocol.down.RPCAckForMsgPack;
import com.taobao.acds.network.protocol.down.TqlAck;
import com.taobao.acds.network.protocol.down.UpdateLog;
import com.taobao.acds.network.protocol.down.WriteAck;
import com.taobao.acds.utils.ACDSLogger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * ACDS服务响应体解析协议类
 *
 */
public class ACDSResponseParser {
	
	/**
	 * These error acks are shared instances returned by reference, so every failure of one kind
	 * hands back the same object.
	 */
	public static ACDSAck PROTOCOL_ERROR = new ACDSAck(2007);
	
	public static ACDSAck DATA_ERROR = new ACDSAck(2004);

    public static ACDSAck ERROR = new ACDSAck(2000);
	    
    /**
     * Holds the raw body bytes of the last message run through getBodyBytes; they are kept apart
     * because parse works on a String, while the MessagePack decoder needs the unconverted bytes.
     */
    public static byte[] bodyBytes;
    

    
    public static ACDSAck parseResponse(byte[] data){
    	ACDSAck ack = null;
    	
        if(data != null){
            String content = new String(data);
            getBodyBytes(data);
            ack = parse(content);
        }else{
        	ack = PROTOCOL_ERROR;
        }
        
        return ack;
    }
    
    private static void getBodyBytes(byte[] data){
    	boolean isHeader = true;
    	int headerLength = 0;
    	int bodyLength = 0;
    	boolean isStartBody = false;
    	
    	ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
    	BufferedReader reader = new BufferedReader(new InputStreamReader(byteArrayInputStream));
    	String line = null;
    	
        try {
			while((line = reader.readLine()) != null){
				if(isHeader){
					headerLength = headerLength + line.length() +2;
					isHeader = false;
					isStartBody = true;
					continue;
				}else if(isStartBody && !TextUtils.isEmpty(line.trim())){
					bodyLength = bodyLength + 2;
					bodyLength = bodyLength + line.length();
				}
				
				// 空行之后为body内容
				if(TextUtils.isEmpty(line.trim())){
					bodyLength = bodyLength + 2;
					bodyBytes = new byte[data.length - (headerLength + bodyLength)];
					System.arraycopy(data, (headerLength + bodyLength), bodyBytes, 0, (data.length - (headerLength + bodyLength)));
					break;
				}
			}
		} catch (Exception e) {
			// 数据格式异常时忽略
		}finally{
	        try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    }
    
    public static ACDSAck parse(String rawString){
    	ACDSAck ack = null;
    	
    		// header & body 以\r\n\r\n分开
    		String[] sections = rawString.split("\\r\\n\\r\\n");
    		if(sections.length < 1){
    			return PROTOCOL_ERROR;
    		}
    		
    		// header 以\r\n分割
    		String[] split = sections[0].split("\\r\\n");
    		if(split.length < 1){
    			return PROTOCOL_ERROR;
    		}
    		
    		// The status line must be a non-empty run of digits, such as "200", before it is
    		// parsed as the response code.
    		if("".equals(split[0]) || !TextUtils.isDigitsOnly(split[0])){
    			return PROTOCOL_ERROR;
    		}
    		
    		int responseCode = Integer.parseInt(split[0]);
    		
    		HashMap<String, String> headerMap = new HashMap<String, String>();
    		String body = "";
    		
    		// 获取header对象
    		for(int i = 1; i < split.length; i++){
    			// Each header line must split on '=' into exactly two parts, so an empty value, or
    			// a value that itself contains '=', rejects the whole message.
    			String[] parms = split[i].split("=");
    			if(parms.length != 2){
    				return PROTOCOL_ERROR;
    			}
    			headerMap.put(parms[0], parms[1]);
    		}
    		
    		// 获取body对象
    		if(sections.length > 1){
    			// Only the text between the first blank line and the next one becomes the body.
    			body = sections[1];
    		}
    		
    		String msgType = headerMap.get(ACDSConstants.MSG_TYPE);
    		String sType = headerMap.get(ACDSConstants.S_TYPE);
    		// A message passes only if s equals "2" or msgType is non-empty; with s set to "2", a
    		// missing msgType is accepted.
    		if((sType == null || !sType.equals("2"))&& (msgType == null || msgType.equals(""))){
    			return PROTOCOL_ERROR;
    		}
    		
    		// 解析成Ack对象
    		if(ACDSConstants.getMessageTypeByString(msgType) == MessageType.ack || "2".equals(headerMap.get(ACDSConstants.S_TYPE))){
    			// A missing type header defaults to PullAck. An unrecognised one yields null,
    			// which leaves ack null.
    			ACDSConstants.DownAckType ackType = ACDSConstants.getDownAckTypeByString(headerMap.get(ACDSConstants.ACK_TYPE));
    			if(ackType != null){
    				switch (ackType) {
					case AskAck:
						ack = new AskAck(responseCode, headerMap, body);
						break;
					case ConnectAck:
						ack = new ConnectAck(responseCode, headerMap, body);
						break;
					case DiffAck:
						ack = new DiffAck(responseCode, headerMap, body);
						break;
					case FirstLoginAck:
						ack = new FirstLoginAck(responseCode, headerMap, body);
						break;
					case InitDataAck:
						ack = new InitDataAck(responseCode, headerMap, body);
						break;
					case PullAck:
						ack = new PullAck(responseCode, headerMap, body);
						break;
					case WriteAck:
						ack = new WriteAck(responseCode, headerMap, body);
						break;
                    case TqlAck:
                        ack = new TqlAck(responseCode, headerMap, body);
                        break;
                    case RPCAck:
                    	// With s set to "2", the RPC body is binary MessagePack read from
                    	// bodyBytes; otherwise the string body is handed over as JSON.
                    	if("2".equals(headerMap.get(ACDSConstants.S_TYPE))){
                    		ack = getRPCAckForMsgPack(responseCode, headerMap);
                    	}else{
                    		ack = new RPCAckForJson(responseCode, headerMap, body);
                    	}
                        break;
					default:
						ack = new PullAck(responseCode, headerMap, body);
						break;
					}
    			}
    			
    		}else if(ACDSConstants.getMessageTypeByString(msgType) == MessageType.updateLog){
    			ack = new UpdateLog(responseCode, headerMap, body);
    		}
    	return ack;
    }
    
    /**
     * 解析rpc下行反序列化对象
     */
    
    private static ACDSAck getRPCAckForMsgPack(int statusCode, HashMap<String, String> headerMap){
    	// Decodes one MessagePack value from bodyBytes into RPCAckForMsgPack, then overlays the
    	// status code and header values. Any decoding or cast failure returns DATA_ERROR instead.
    	RPCAckForMsgPack ack = null;
    	ByteArrayInputStream in = new ByteArrayInputStream(bodyBytes);    	
		MessageReader reader = new MessageReader(new StreamInput(in, bodyBytes.length));
    	try {
        	RPCAckForMsgPack rpc = (RPCAckForMsgPack) Converter.cast(RPCAckForMsgPack.class, reader.getNextValue());
        	rpc.statusCode = statusCode;
        	rpc.extractHeaderInfo(headerMap);
        	ack = rpc;
        	ACDSLogger.debug("acdsmessage", "rpc msgPack 下行 反序列body内容: {}", JSON.toJSONString(ack));
		} catch (Exception e) {
			e.printStackTrace();
			return DATA_ERROR;
		}
    	
    	// setHeaderValue runs only after a successful decode, once extractHeaderInfo has copied
    	// the header map in.
    	if(ack != null){
    		ack.setHeaderValue();
    	}
    	return ack;
    }
    
}
