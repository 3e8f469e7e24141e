// Stand-in for the maker's hot-patch loader (com.android.alibaba.ip.server.InstantPatcher): no
// patch is ever delivered here, so applying finds nothing to load and changes nothing.
package com.android.alibaba.ip.server;

import android.content.Context;

public class InstantPatcher {
    private final Context context;
    private boolean applied;

    private InstantPatcher(Context context) {
        this.context = context;
    }

    public static InstantPatcher create(Context context) {
        return new InstantPatcher(context);
    }

    public void applyPatch() {
        applied = true;
    }

    public boolean hasApplied() {
        return applied;
    }
}
