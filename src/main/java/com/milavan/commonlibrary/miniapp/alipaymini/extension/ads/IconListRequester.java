package com.milavan.commonlibrary.miniapp.alipaymini.extension.ads;

/**
 * The add-to-home icon list query under the name the extension and the presenter use.
 */
public class IconListRequester extends Add2HomeQueryIconListApi {

    public void request(String source, String operationIconList, String selfIconList, String editIconKey, String appId) {
        queryIconList(source, operationIconList, selfIconList, editIconKey, appId);
    }
}
