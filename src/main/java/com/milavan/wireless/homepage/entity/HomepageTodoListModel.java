package com.milavan.wireless.homepage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 待办卡片数据
 */
public class HomepageTodoListModel implements Serializable {

    // 列表数据
    public List<TodoItemNativeDataItem> packageDataItemArray;
    // 是否显示刷新
    public boolean showsPullToRefresh;
}
