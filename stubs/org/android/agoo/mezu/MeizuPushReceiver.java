// Stand-in for the maker's push SDK (agoo) Meizu channel: the receiver of the Meizu push
// service's broadcasts. No Meizu push service runs here, so the broadcasts it is given are kept
// in memory and nothing else is done.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class MeizuPushReceiver extends BroadcastReceiver {

    private static final List<Intent> received = new ArrayList<Intent>();

    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (received) {
            received.add(intent);
        }
    }
}
