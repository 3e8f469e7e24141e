/* Stand-in for the mini-app kit's title bar action type: the way back to the app's home page. */
package com.alibaba.triver.kit.api.widget.action;

public interface IHomeAction {
}
