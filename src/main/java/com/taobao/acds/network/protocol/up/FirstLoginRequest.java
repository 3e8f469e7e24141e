/*
 * Upstream first-login message whose two flags are sent as integers. For example, new
 * FirstLoginRequest(true, false) builds a body with isFirst 1 and isUpdate 0, which buildBody
 * appends as JSON.
 */
package com.taobao.acds.network.protocol.up;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.constants.MessageType;

public class FirstLoginRequest extends ACDSUpMsg {

    public static final class FirstLoginRequestBody{
        public int isFirst;
        public int isUpdate;
    }

    private FirstLoginRequestBody body;

    public FirstLoginRequest(boolean isFirst, boolean isUpdate) {
        body = new FirstLoginRequestBody();
        body.isFirst = isFirst ? 1 : 0;
        body.isUpdate = isUpdate ? 1 : 0;
    }

    @Override
    public MessageType getMsgType() {
        return MessageType.firstLogin;
    }

    @Override
    public void buildBody(StringBuilder sb) {
        String json = JSON.toJSONString(body);
        sb.append(json);
    }
}
