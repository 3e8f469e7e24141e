/*
 * Remote call that asks the split install service to start installing a set of modules and
 * languages. execute merges both into one list, modules first, and passes it with the package
 * name, an extra Bundle and a callback bound to taskWrapper. A RemoteException is logged and
 * delivered to taskWrapper as a RuntimeException instead.
 */
package com.alibaba.android.split.core.splitinstall;

import android.os.RemoteException;

import com.alibaba.android.split.api.ISplitInstallService;
import com.alibaba.android.split.core.internal.RemoteTask;
import com.alibaba.android.split.core.tasks.TaskWrapper;

import java.util.ArrayList;
import java.util.Collection;

final class StartInstallTask extends RemoteTask {
    private final SplitInstallService splitInstallService;
    private final Collection moduleNames;
    private final Collection languageNames;
    private final TaskWrapper taskWrapper;

    /**
     * params goes to the RemoteTask base, while nVar is kept as taskWrapper and handed both to the
     * start callback and to the failure path.
     */
    public StartInstallTask(SplitInstallService splitInstallService,
                            TaskWrapper params, Collection collection, Collection collection2, TaskWrapper nVar) {
        super(params);
        this.splitInstallService = splitInstallService;
        this.moduleNames = collection;
        this.languageNames = collection2;
        this.taskWrapper = nVar;
    }

    @Override
    protected final void execute() {
        ArrayList splits = SplitInstallService.buildModuleList(moduleNames);
        splits.addAll(SplitInstallService.buildLanguageList(languageNames));
        try {
            ((ISplitInstallService) splitInstallService.serviceConnection.getService())
                    .startInstall(SplitInstallService.getPackageName(splitInstallService), splits, SplitInstallService.getBundle(), new SplitInstallStartInstallCallback(splitInstallService, taskWrapper));
        } catch (RemoteException e) {
            SplitInstallService.getLogger().e(e, "startInstall(%s,%s)", moduleNames, languageNames);
            taskWrapper.setException(new RuntimeException(e));
        }
    }
}
