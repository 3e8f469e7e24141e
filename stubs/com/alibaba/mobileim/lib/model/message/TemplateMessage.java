// Stand-in for the IM SDK's message model (com.alibaba.mobileim.lib.model.message): a message drawn
// from a server-side template (sub type 65 or 211), with the id of its template (tmpid) and its
// data (tmp).
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.conversation.YWMessageBody;

public class TemplateMessage extends Message {
    private final int tmpid;

    public TemplateMessage(int subType, int tmpid, YWMessageBody body) {
        super(subType, body);
        this.tmpid = tmpid;
    }

    public int getTmpid() {
        return tmpid;
    }

    /** The template's data, as JSON text (the message's content). */
    public String getTmp() {
        return getContent();
    }

    /** The template's data read into its kind (see BaseTemplateMsg), or null when it holds none. */
    public com.alibaba.mobileim.gingko.model.message.template.BaseTemplateMsg getTemplateMsg() {
        return com.alibaba.mobileim.gingko.model.message.template.BaseTemplateMsg.parse(getTmp());
    }
}
