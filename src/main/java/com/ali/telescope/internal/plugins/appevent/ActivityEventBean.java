/*
 * Wraps one activity lifecycle event as a raw-byte report record. The constructor turns an integer
 * event code into a protocol type through the static lookup table and replaces null page strings
 * with empty ones. getBody then serializes the page name and page hash code as length-prefixed
 * byte blocks on each call.
 */
package com.ali.telescope.internal.plugins.appevent;

import com.ali.telescope.base.report.IReportRawByteBean;
import com.ali.telescope.internal.report.ProtocolConstants;
import com.ali.telescope.util.ByteUtils;

import java.util.HashMap;

public class ActivityEventBean implements IReportRawByteBean {
    // maps the activity event code to its report protocol type
    private static HashMap<Integer, Short> eventTypeMap = new HashMap<>();
    static{
        eventTypeMap.put(1, ProtocolConstants.TYPE_ACTIVITY_WINDOW_FOCUS);
        eventTypeMap.put(2, ProtocolConstants.TYPE_ACTIVITY_CREATE);
        eventTypeMap.put(3, ProtocolConstants.TYPE_ACTIVITY_START);
        eventTypeMap.put(4, ProtocolConstants.TYPE_ACTIVITY_RESUME);
        eventTypeMap.put(5, ProtocolConstants.TYPE_ACTIVITY_STOP);
        eventTypeMap.put(6, ProtocolConstants.TYPE_ACTIVITY_DESTROY);
    }
    public long time;
    public short type;
    public String pageName;
    public String pageHashCode;
    public byte[] body;
    public ActivityEventBean(long time, String pageName, String pageHashCode,int type){
        this.time = time;
        // Null becomes empty so getBody can call getBytes on both strings without a null check.
        this.pageName = pageName == null ? "" : pageName;
        this.pageHashCode = pageHashCode == null ? "" : pageHashCode;

        // The map lookup returns null for any code outside 1 to 6, and unboxing that null into the
        // short field throws NullPointerException.
        this.type = eventTypeMap.get(type);
    }
    @Override
    public byte[] getBody() {
        // Each string is encoded with the platform default charset and preceded by its byte
        // length, giving the layout length, name bytes, length, hash bytes.
        byte[] body = ByteUtils.merge(ByteUtils.int2Bytes(pageName.getBytes().length), pageName.getBytes(),
                ByteUtils.int2Bytes(pageHashCode.getBytes().length), pageHashCode.getBytes());
        return body;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public short getType() {
        return type;
    }
}
