/* Stand-in for the mini-app kit's title bar action type: a tag shown beside the title. */
package com.alibaba.triver.kit.api.widget.action;

public interface ITagAction {
    void setTag(String tag);
}
