/*
 * Opens the open-box page for a hybrid-page request by giving a new OpenBoxHelper the caller's
 * context and the model's fields.
 */
package com.milavan.wireless.components.hybrid.api;

import android.content.Context;

import com.milavan.wireless.components.hybrid.model.OneKeyFaggotryModel;
import com.milavan.wireless.utils.openbox.OpenBoxHelper;

public class HybridOpenBoxApi {

    public void runOneKeyFaggotry(OneKeyFaggotryModel model, Context context) {
        OpenBoxHelper openBoxHelper = new OpenBoxHelper(context);
        // Fields are passed by position, so their order must match the helper's parameter list.
        openBoxHelper.navToOpenBoxPage(model.longitude,model.latitude,model.orderCode,model.mailNo,model.partnerCode,model.boxCpCode,model.boxName,model.authCode,model.canGetAuthCode,model.stationId,model.source,model.packageType);
    }

}
