/*
 * Plain data holder for one tab ad, with an optional mini-app URL, the tab key it targets and the
 * tab name. toString prints all four fields for logging.
 */
package com.milavan.commonlibrary.navigation.entity;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TabAdEntity extends BaseAdsBean implements IMTOPDataObject {

    public boolean isMiniApp;

    /**
     * key只有 NavigationConstant里的字段
     */
    public String tabKey;

    public String miniAppUrl;

    public String tabName;

    @Override
    public String toString() {
        return "TabAdEntity{" +
                "isMiniApp=" + isMiniApp +
                ", tabKey='" + tabKey + '\'' +
                ", miniAppUrl='" + miniAppUrl + '\'' +
                ", tabName='" + tabName + '\'' +
                '}';
    }
}
