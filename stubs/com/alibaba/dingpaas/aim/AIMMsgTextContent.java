// Stand-in for the maker's IM engine (dingpaas): a text message's content.
package com.alibaba.dingpaas.aim;

public class AIMMsgTextContent {
    public String text;
}
