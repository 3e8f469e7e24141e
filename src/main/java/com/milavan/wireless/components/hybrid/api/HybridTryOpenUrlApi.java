/*
 * Opens the model's url with an ACTION_VIEW intent, doing nothing when the url is empty or the
 * context is null, and returning quietly when no activity resolves it.
 */
package com.milavan.wireless.components.hybrid.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.model.TryOpenUrlModel;

public class HybridTryOpenUrlApi {
    public void tryOpenUrl(TryOpenUrlModel model, Context context){
        if(!TextUtils.isEmpty(model.url) && context != null){
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(model.url));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no installed app can handle this url
            }
        }
    }
}
