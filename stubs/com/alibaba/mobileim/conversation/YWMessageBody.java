// Stand-in for the IM SDK (com.alibaba.mobileim): the body of a message; for text its words, for a
// medium the path or URL of its file.
package com.alibaba.mobileim.conversation;

import java.io.Serializable;

public class YWMessageBody implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
