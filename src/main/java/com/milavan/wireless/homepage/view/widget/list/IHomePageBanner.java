/*
 * Declares one method that passes banner data to an implementer as five separate lists.
 */
package com.milavan.wireless.homepage.view.widget.list;

import java.util.List;

/**
 * 首页Banner相关
 */
public interface IHomePageBanner {

    /**
     * Nothing here checks list lengths or nulls, so each implementer decides how to handle them.
     */
    public void initBanner(List<String> iconUrlList, List<String> linkUrlList, List<String>
            titleList, List<Boolean> forceLoginList, List<Long> startDateList);
}
