/*
 * Runnable that runs MtopInitializer.init unless its static initialized flag is already set, then
 * passes the context's Mtop instance to the listener if one was given.
 */
package unnamed;

import android.content.Context;

import mtopsdk.mtop.intf.Mtop;

final class MtopInitTask implements Runnable {
    final Context context;
    final MtopInitListener callback;

    MtopInitTask(Context context, MtopInitListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!MtopInitializer.initialized)
            MtopInitializer.init(context);

        Mtop instance = Mtop.instance(context);
        if (callback != null)
            callback.initWithMtop(instance);
    }
}
