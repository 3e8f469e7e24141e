/*
 * Acknowledgement for a diff exchange. parseBody maps the JSON text onto DiffAckBody, whose data
 * member nests a DiffAckContent that carries either the value or an error code and message.
 */
package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class DiffAck extends ACDSAck {
    public DiffAckBody body;

    public static class DiffAckBody extends BaseBody {
        public String key;
        public String namespace;
        public String query;
        public DiffAckContent data;
        public String subVersion;
        /**
         * diffType and diffFull are primitive ints, so when the JSON omits them they stay 0 rather
         * than null.
         */
        public int    diffType;
        public int    diffFull;
    }

    public static final class DiffAckContent{
        public String value;
        public String errorCode;
        public String errorMsg;
    }

    public DiffAck(int errorCode) {
        super(errorCode);
    }

    public DiffAck(int statusCode, Map<String, String> headers, String body) {
        super(statusCode, headers, body);
    }

    @Override
    public void parseBody(String body){
        this.body = JSON.parseObject(body,DiffAckBody.class);
    }

    @Override
    public BaseBody getBody() {
        return body;
    }
}
