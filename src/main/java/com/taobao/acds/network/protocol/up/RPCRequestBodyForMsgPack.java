/*
 * MessagePack variant of the RPC body. getHeader writes a short text header, then copies identity,
 * version and time values from the message and the configuration into the numbered @FieldId
 * fields. getByteArray appends those fields, encoded by MessageWriter, after the header text, so
 * the wire message is text followed by binary. getBody adds nothing because the payload travels
 * only in that binary part.
 */
package com.taobao.acds.network.protocol.up;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;
import com.laiwang.idl.MessageWriter;
import com.taobao.acds.core.rpc.RPCService;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.network.protocol.down.RPCAckForMsgPack;
import com.taobao.acds.utils.ACDSLogger;

import java.io.IOException;
import java.util.List;

public class RPCRequestBodyForMsgPack extends RPCRquestBody implements Marshal {
    @FieldId(1)
    public String dataId;
    @FieldId(2)
    public String sid;
    @FieldId(3)
    public Long userId;
    @FieldId(4)
    public String unitRedirect;
    @FieldId(5)
    public String appVersion;
    @FieldId(6)
    public String sdkVersion;
    @FieldId(7)
    public Long timestamp;
    @FieldId(8)
    public String action;
    @FieldId(9)
    public String group;
    @FieldId(10)
    public List<byte[]> mParam;


    @Override
    public String getUnitKey() {
        return group+"_"+action;
    }

    @Override
    public void getHeader(ACDSUpMsg message, StringBuilder sb) {
        // Unlike the JSON variant there is no doBuildHeader call. This writes only the status code
        // line, s set to MSGPACK_TYPE (2), and msgType rpc.
        sb.append(message.statusCode).append("\r\n");
        message.appendLine(sb, "s", RPCRequest.MSGPACK_TYPE);
        message.appendLine(sb, "msgType", "rpc");

        // The marshalled fields are filled only here or through decode. This must therefore run
        // before getParamsBytes, or those fields carry no values.
        doInitBody(message);
    }

    private void doInitBody(ACDSUpMsg message) {
        this.dataId = message.dataId;
        this.sid = message.getSid();
        if ( message.getUserId() != null) {
            // Long.valueOf throws NumberFormatException if the user id text is not a whole number.
            this.userId = Long.valueOf(message.getUserId());
        }
        // Here and in the two version checks below, a null or empty source leaves the field as it
        // was, which is null on a fresh object.
        if ( !TextUtils.isEmpty(message.unitRedirect)) {
            this.unitRedirect = message.unitRedirect;
        }
        if ( !TextUtils.isEmpty(ACDSBizConfiguration.getInstance().appVersion)) {
            this.appVersion = ACDSBizConfiguration.getInstance().appVersion;
        }
        if ( !TextUtils.isEmpty(ACDSBizConfiguration.getInstance().sdkVersion)) {
            this.sdkVersion = ACDSBizConfiguration.getInstance().sdkVersion;
        }
        // The local clock is shifted by RPCService.timeDiff before it is sent.
        this.timestamp = System.currentTimeMillis() + RPCService.timeDiff;
    }

    @Override
    public void getBody(StringBuilder sb) {
        //do nothing
    }

    @Override
    public byte[] getByteArray(ACDSUpMsg acdsRequest){
        // Example: a 40-byte header and a 25-byte params block give a 65-byte array, with the
        // params starting at offset 40.
        byte[] headerBytes = acdsRequest.toString().getBytes();
        byte[] bodyBytes = getParamsBytes();
        byte[] data = new byte[headerBytes.length + bodyBytes.length];
        System.arraycopy(headerBytes, 0, data, 0, headerBytes.length);
        System.arraycopy(bodyBytes, 0, data, headerBytes.length, bodyBytes.length);
        return data;
    }

    @Override
    public Class getAckClazz(){
        return RPCAckForMsgPack.class;
    }

    @Override
    public void decode(int field, Object value) {
        switch (field) {
            case 1:
                this.dataId = (String) value;
                break;
            case 2:
                this.sid = (String) value;
                break;
            case 3:
                this.userId = (Long) value;
                break;
            case 4:
                this.unitRedirect = (String) value;
                break;
            case 5:
                this.appVersion = (String) value;
                break;
            case 6:
                this.sdkVersion = (String) value;
                break;
            case 7:
                this.timestamp = (Long) value;
                break;
            case 8:
                action = (String)value;
                break;
            case 9:
                group = (String)value;
                break;
            case 10:
                mParam = (List<byte[]>)value;
                break;
            default:
                break;
        }
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getGroup() {
        return group;
    }

    private byte[] getParamsBytes() {
        // MessageWriter encodes this object through its Marshal fields, and the debug line logs
        // the same object as JSON.
        MessageWriter message = new MessageWriter();
        try {
            message.write(this);
            ACDSLogger.debug("acdsmessage", "rpc msgPack 上行 body内容: {}", JSON.toJSONString(this));
            return message.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException or IllegalAccessException, whose stack trace has
        // already been printed.
        return null;
    }
}
