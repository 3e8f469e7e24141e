package com.milavan.wireless.ads.view.more_setting.data;

import com.milavan.wireless.ads.bean.CNNewDetailMoreSettingItemBean;

/**
 * An icon of the "more" sheet: the sheet's name for an entry of the detail page's "more" data
 * (title, picture, target URL, badge), which holds its fields.
 */
public class MoreSettingIconData extends CNNewDetailMoreSettingItemBean {
}
