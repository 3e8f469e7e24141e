/*
 * Contract with one method for a view whose header background can be redrawn on request.
 */
package com.milavan.wireless.packagelist.view.adapter;

public interface IPackageHeaderView {
    /**
     * 更新包裹列表顶部背景图
     */
    void resetHeaderBg();
}
