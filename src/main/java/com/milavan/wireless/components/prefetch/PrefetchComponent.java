package com.milavan.wireless.components.prefetch;

import com.milavan.wireless.cnprefetch.TScheduleInitialize;
import com.milavan.wireless.cnprefetch.task.mtop.external.MtopPrefetchManager;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;

/**
 * The prefetch component: its "register" action (run by the schedule launcher before the first
 * navigation) sets up the gateway prefetch manager, which clears its caches as pages close.
 */
public class PrefetchComponent implements IComponent {

    @Override
    public String getName() {
        return "PrefetchComponent";
    }

    @Override
    public boolean onAction(ComponentAction action) {
        if ("register".equals(action.getActionName())) {
            if (TScheduleInitialize.getContext() != null) {
                MtopPrefetchManager.getInstance();
            }
            ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(Boolean.TRUE));
        }
        return false;
    }
}
