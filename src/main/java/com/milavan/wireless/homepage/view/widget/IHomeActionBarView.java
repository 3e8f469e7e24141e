package com.milavan.wireless.homepage.view.widget;

import com.milavan.wireless.homepage.entity.HomeActionBarModel;

public interface IHomeActionBarView {
    void actionBarDataChanged(HomeActionBarModel model);
}
