/* Stand-in for the mini-app kit's type of a title bar that can be transparent: its transparency
 * setting ("auto", "always", "none"). */
package com.alibaba.triver.kit.api.widget;

public interface ITransparentTitleView {
    String getTransparentTitle();
}
