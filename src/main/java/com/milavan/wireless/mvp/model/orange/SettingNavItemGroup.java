/*
 * Groups SettingNavItem entries in one public list that starts null.
 */
package com.milavan.wireless.mvp.model.orange;

import java.util.List;

public class SettingNavItemGroup
{
    public List<SettingNavItem> items;
}
