/*
 * Acknowledgement for a MessagePack-mode RPC call, filled field by field through the Marshal
 * interface instead of from JSON text. decode stores each numbered value into its matching
 * @FieldId field. setHeaderValue then copies those values into the inherited header fields, and
 * getErrorInfo builds error details from flowKeys and flowTime.
 */
package com.taobao.acds.network.protocol.down;

import com.laiwang.idl.FieldId;
import com.laiwang.idl.Marshal;
import com.taobao.acds.constants.MessageType;

import java.util.List;

public class RPCAckForMsgPack  extends ACDSAck implements Marshal{
    @FieldId(1)
    public String msgType;
    @FieldId(2)
    public String dataId;
    @FieldId(3)
    public Long userId;
    @FieldId(4)
    public String unitRedirect;
    @FieldId(5)
    public Long timestampOrSerializetype;
    @FieldId(6)
    public String trackId;
    @FieldId(7)
    public byte[] binaryValue;
    @FieldId(8)
    public List<String> flowKeys;
    @FieldId(9)
    public Long flowTime;
    @Override
    public void decode(int field, Object value) {
        // Field numbers match the @FieldId annotations, and unknown numbers are ignored. Each cast
        // assumes the decoder supplies that Java type; any other type throws a ClassCastException.
        switch (field) {
            case 1:
                this.msgType = (String) value;
                break;
            case 2:
                this.dataId = (String) value;
                break;
            case 3:
                this.userId = (Long) value;
                break;
            case 4:
                this.unitRedirect = (String) value;
                break;
            case 5:
                this.timestampOrSerializetype = (Long) value;
                break;
            case 6:
                this.trackId = (String) value;
                break;
            case 7:
                this.binaryValue =(byte[]) value;
                break;
            case 8:
                this.flowKeys = (List<String>) value;
                break;
            case 9:
                this.flowTime = (Long)value;
                break;
            default:
                break;
        }
    }

    public void setHeaderValue() {
        super.msgType = MessageType.ack;
        super.type = "rpc";
        super.dataId = this.dataId;
        // String.valueOf on a null Long gives the text "null", not a null reference.
        super.userId = String.valueOf(this.userId);
        super.unitRedirect = this.unitRedirect;
        // Field 5 is copied into the header timestamp as its decimal text.
        super.timestamp = String.valueOf(this.timestampOrSerializetype);
        super.trackId = this.trackId;
    }

    @Override
    public ErrorInfo getErrorInfo() {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.flowKeys = flowKeys;
        if (flowTime != null) {
            // intValue keeps only the low 32 bits, so a value beyond int range wraps. When
            // flowTime is null, the ErrorInfo field keeps its default.
            errorInfo.flowTime = flowTime.intValue();
        }

        return errorInfo;
    }
}
