// Stand-in for the maker's IM engine (dingpaas): a message's content, one of its kinds as contentType says.
package com.alibaba.dingpaas.aim;

public class AIMMsgContent {
    public AIMMsgContentType contentType = AIMMsgContentType.CONTENT_TYPE_UNKNOW;
    public AIMMsgTextContent textContent;
    public AIMMsgImageContent imageContent;
    public AIMMsgVideoContent videoContent;
    public AIMMsgCustomContent customContent;
}
