package com.milavan.octans;

import android.content.Context;

import com.milavan.octans.trail.TrailContext;
import com.milavan.octans.trail.TrailDownload;

import java.util.List;

/**
 * The trail SDK's entry: keeps the context its store opens with and the app's receive listener,
 * and registers the trail listeners for the given bizTypes.
 */
public class OctansTrail {

    private OctansTrail() {
    }

    public static void init(Context context, List<String> bizTypes, TrailReceiveListener receiveListener) {
        TrailContext.getInstance().setContext(context);
        TrailDownload.getInstance().setReceiveListener(receiveListener);
        TrailDownload.getInstance().init(bizTypes);
    }
}
