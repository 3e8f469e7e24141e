/* Stand-in for the mini-app kernel's file ability proxy type, served through RVProxy (the app gives
 * the implementation): the local ids of saved files and the signed-in user they belong to. */
package com.alibaba.ariver.commonability.file.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVFileAbilityProxy extends Proxiable {

    boolean saveIdWithPath(String fileId, String path);

    String queryPathByLocalId(String fileId);

    String queryLocalIdByPath(String path);

    String getUserId();

    boolean hasFolderPermission(String folderPath);
}
