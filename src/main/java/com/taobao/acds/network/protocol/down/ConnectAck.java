/*
 * Acknowledgement for a connect exchange. parseBody turns the JSON body text into a ConnectAckBody
 * with fastjson, and getBody hands that back as the common BaseBody type, or null before parsing.
 */
package com.taobao.acds.network.protocol.down;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DSConfig;

import java.util.Map;

public class ConnectAck extends ACDSAck {
    public ConnectAckBody body;

    @Override
    public void parseBody(String body){
        this.body = JSON.parseObject(body, ConnectAckBody.class);
    }

    public ConnectAck(int errorCode) {
        super(errorCode);

    }

    public ConnectAck(int statusCode, Map<String, String> headers, String body) {
        super(statusCode, headers, body);
    }

    @Override
    public BaseBody getBody() {
        return body;
    }

    /**
     * The nested maps mirror the JSON shape. dataSourceConfig is three map levels deep and ends in
     * DSConfig values.
     */
    public static final class ConnectAckBody extends BaseBody {
        public String dataCode;
        public String eTag;
        public Map<String, ConfigDO> connectConfig;
        public Map<String, Map<String,Map<String,DSConfig>>> dataSourceConfig;

    }
}
