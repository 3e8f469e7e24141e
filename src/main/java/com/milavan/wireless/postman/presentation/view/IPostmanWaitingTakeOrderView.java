/*
 * A take-order view that receives each new PostmanDispatchRecordEntity, a no-postman notice
 * carrying backup info, and later updates to that backup info.
 */
package com.milavan.wireless.postman.presentation.view;

import com.milavan.wireless.postman.data.api.entity.PostmanBackupInfoEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanDispatchRecordEntity;

public interface IPostmanWaitingTakeOrderView extends IPostmanBaseTakeOrderView {

    public void newDispatchRecord(PostmanDispatchRecordEntity record);

    public void noPostman(PostmanBackupInfoEntity poi);

    public void updateBackupInfo(PostmanBackupInfoEntity backupInfo);
}
