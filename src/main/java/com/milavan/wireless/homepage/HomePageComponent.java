/*
 * Routes home-page actions to handler objects chosen by action name. The first call to onAction
 * builds a name-to-handler table, keyed by each handler's getActionName value. Each call then
 * looks up the incoming action's name and hands the action to the matching handler, returning that
 * handler's boolean. When no handler matches, it records an error result under the action's id and
 * returns false. The table and the initialized flag are shared by every call on this instance and
 * are filled only once.
 */
package com.milavan.wireless.homepage;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.homepage.actions.DXAppearAction;
import com.milavan.wireless.homepage.actions.DXCallPhoneAction;
import com.milavan.wireless.homepage.actions.DXElderOpenAction;
import com.milavan.wireless.homepage.actions.DXJSAction;
import com.milavan.wireless.homepage.actions.DXLongTapAction;
import com.milavan.wireless.homepage.actions.DXOpenIMAction;
import com.milavan.wireless.homepage.actions.DXOpenUrlAction;
import com.milavan.wireless.homepage.actions.DXSchoolOpenUrlAction;
import com.milavan.wireless.homepage.actions.DXStationOrderItemOpenAction;
import com.milavan.wireless.homepage.actions.DXStationOrderOpenAction;
import com.milavan.wireless.homepage.actions.DXToDoClickAction;
import com.milavan.wireless.homepage.actions.IHomePageAction;
import com.milavan.wireless.homepage.actions.PackageListJsAction;
import com.milavan.wireless.homepage.actions.PackageListJsButtonClickAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomePageComponent implements IComponent {

    /**
     * Starts false and becomes true at the first onAction call, so initActions runs at most once
     * per component instance.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Maps a handler's getActionName value to the handler, for example "getDXJSAction" to
     * DXJSAction; after the first onAction call nothing in this class changes it.
     */
    private final HashMap<String, IHomePageAction> map = new HashMap<>(4);

    private void initActions() {
        add(new DXAppearAction());
        add(new DXCallPhoneAction());
        add(new DXElderOpenAction());
        add(new DXJSAction());
        add(new DXLongTapAction());
        add(new DXOpenIMAction());
        add(new DXOpenUrlAction());
        add(new DXSchoolOpenUrlAction());
        add(new DXStationOrderItemOpenAction());
        add(new DXStationOrderOpenAction());
        add(new DXToDoClickAction());
        add(new PackageListJsAction());
        add(new PackageListJsButtonClickAction());
    }

    /**
     * The key comes from the handler itself, so a handler whose name matches an earlier one
     * replaces it in the map.
     */
    private void add(IHomePageAction action) {
        map.put(action.getActionName(), action);
    }

    @Override
    public boolean onAction(ComponentAction action) {
        // compareAndSet lets only the first caller run initActions. Every later call skips
        // registration, but takes the lock first, so it waits for a table being built.
        synchronized (map) {
            if (initialized.compareAndSet(false, true)) {
                initActions();
            }
        }
        String actionName = action.getActionName();
        // A name that no registered handler reports gives null here, so the call takes the error
        // branch.
        IHomePageAction homePageAction = map.get(actionName);
        if (homePageAction != null) {
            return homePageAction.onActionCall(action);
        } else {
            // An unknown name is reported as an error result under the action id rather than
            // thrown, and the method then returns false.
            ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.error("no support action found!"));
        }
        return false;
    }

    @Override
    public String getName() {
        return "HomePageComponent";
    }
}
