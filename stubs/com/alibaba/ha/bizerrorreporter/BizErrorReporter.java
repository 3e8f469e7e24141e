// Stand-in for the maker's business error reporter (com.alibaba.ha.bizerrorreporter). No error
// server: the reports sent are kept in memory.
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;

import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

import java.util.ArrayList;
import java.util.List;

public class BizErrorReporter {

    private static final BizErrorReporter INSTANCE = new BizErrorReporter();

    private final List<BizErrorModule> sent = new ArrayList<BizErrorModule>();

    public static BizErrorReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void send(Context context, BizErrorModule module) {
        sent.add(module);
    }
}
