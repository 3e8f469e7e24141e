/* Stand-in for the Kaleido GL renderer's context: work queued for the next draw runs when a render is
 * requested (no GL surface draws here). */
package com.taobao.android.kaleido;

import java.util.ArrayList;
import java.util.List;

public class GRenderContext {

    private final List<Runnable> onDraw = new ArrayList<>();

    public void runOnDraw(Runnable task) {
        if (task == null) return;
        synchronized (onDraw) {
            onDraw.add(task);
        }
    }

    public void requestRender() {
        List<Runnable> tasks;
        synchronized (onDraw) {
            tasks = new ArrayList<>(onDraw);
            onDraw.clear();
        }
        for (Runnable r : tasks) r.run();
    }
}
