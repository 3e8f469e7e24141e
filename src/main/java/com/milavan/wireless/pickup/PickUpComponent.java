/*
 * Dispatches incoming component actions to handler objects by action name for the pickup feature.
 * The handler table is a HashMap from each handler's getActionName() to that handler, and it is
 * built lazily: the first onAction call runs initActions, which passes each new handler through
 * add. After that, every onAction call looks up the action's name and forwards the action to the
 * matching handler's onActionCall, returning that handler's boolean. A name with no handler gets
 * an error result stored under the action's id, and the call returns false. Callers need no setup
 * step, because the table is built on demand.
 */
package com.milavan.wireless.pickup;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.pickup.actions.CampusReplaceTakeSetPageNameAction;
import com.milavan.wireless.pickup.actions.DXGetPickUpCodeAction;
import com.milavan.wireless.pickup.actions.DXGetPickUpCodeBindPhoneAction;
import com.milavan.wireless.pickup.actions.DXGetPickUpCodeReGetAuthAction;
import com.milavan.wireless.pickup.actions.DXGgBindRelationCheckBoxChangeAction;
import com.milavan.wireless.pickup.actions.DXGgBindRelationCommitAction;
import com.milavan.wireless.pickup.actions.DXGgBindRelationShareAction;
import com.milavan.wireless.pickup.actions.DXGgFinishOpenDoorAction;
import com.milavan.wireless.pickup.actions.DxGgBindPhoneAction$$;
import com.milavan.wireless.pickup.actions.DxGgBindRelationCheckBoxChangeAction$$;
import com.milavan.wireless.pickup.actions.DxGgBindRelationCommitAction$$;
import com.milavan.wireless.pickup.actions.DxGgBindRelationShareAction$$;
import com.milavan.wireless.pickup.actions.DxGgFinishOpenDoorAction$$;
import com.milavan.wireless.pickup.actions.DxGgReGetPickUpCodeAction$$;
import com.milavan.wireless.pickup.actions.DxGgVerifyConfirmAction$$;
import com.milavan.wireless.pickup.actions.GetPickUpFragmentAction;
import com.milavan.wireless.pickup.actions.GetRelativesAndFriendsFragmentAction;
import com.milavan.wireless.pickup.actions.GetTakeCodeImageUrlAction;
import com.milavan.wireless.pickup.actions.IAction;
import com.milavan.wireless.pickup.actions.OnScreenCapturedAction;
import com.milavan.wireless.pickup.actions.PickUpMtopMonitorAction;
import com.milavan.wireless.pickup.actions.PopupWindowPackageRetrieveViewAction;
import com.milavan.wireless.pickup.actions.RelationNewRouterAction;
import com.milavan.wireless.pickup.actions.ShareFlowV8720Action;
import com.milavan.wireless.pickup.actions.ShowShareIdentityCodeToFriendAlertAction;
import com.milavan.wireless.pickup.actions.ShowSharePackageToFriendAlertAction;
import com.milavan.wireless.pickup.actions.phone_input.DXRelationPhoneClearAction;
import com.milavan.wireless.pickup.actions.phone_input.DXRelationPhoneContactAction;
import com.milavan.wireless.pickup.actions.phone_input.DXRelationPhoneInputProtocolCheckAction;
import com.milavan.wireless.pickup.actions.phone_input.DXRelationPhoneVerifyAction;
import com.milavan.wireless.pickup.actions.phone_input.DxGgPhoneContcatAction$$;
import com.milavan.wireless.pickup.actions.phone_input.DxGgPhoneNumberClearAction$$;
import com.milavan.wireless.pickup.actions.phone_input.DxGgPhoneNumberVerifyAction$$;
import com.milavan.wireless.pickup.actions.phone_input.DxGgRelationPhoneInputProtocolCheckAction$$;
import com.milavan.wireless.pickup.actions.phone_manager.DXRelationBindPhoneExpandAction;
import com.milavan.wireless.pickup.actions.phone_manager.DXRelationBindPhoneUnbindAction;
import com.milavan.wireless.pickup.actions.phone_manager.DXRelationModifyMyPhoneAction;
import com.milavan.wireless.pickup.actions.phone_manager.DXRelationModifyMyPhoneActionIsolate;
import com.milavan.wireless.pickup.actions.phone_manager.DXRelationMyPhoneAddAction;
import com.milavan.wireless.pickup.actions.phone_manager.DXRelationOtherPhoneModifyAction;
import com.milavan.wireless.pickup.actions.phone_manager.DXRelationPhoneManagerPackageAction;
import com.milavan.wireless.pickup.actions.phone_manager.DXRelationTaoPhoneModifyAction;
import com.milavan.wireless.pickup.actions.phone_manager.DxGgRelationBindPhoneExpandAction$$;
import com.milavan.wireless.pickup.actions.phone_manager.DxGgRelationBindPhoneUnbindAction$$;
import com.milavan.wireless.pickup.actions.phone_manager.DxGgRelationModifyMyPhoneAction$$;
import com.milavan.wireless.pickup.actions.phone_manager.DxGgRelationModifyMyPhoneIsolateAction$$;
import com.milavan.wireless.pickup.actions.phone_manager.DxGgRelationMyPhoneAddAction$$;
import com.milavan.wireless.pickup.actions.phone_manager.DxGgRelationOtherPhoneModifyAction$$;
import com.milavan.wireless.pickup.actions.phone_manager.DxGgRelationPhoneManagerPackageAction$$;
import com.milavan.wireless.pickup.actions.phone_manager.DxGgRelationTaoPhoneModifyAction$$;
import com.milavan.wireless.pickup.actions.relation.DXRelationCancelAlertAction;
import com.milavan.wireless.pickup.actions.relation.DXRelationPermissionClickAction;
import com.milavan.wireless.pickup.actions.relation.DXRelationPermissionDetailSwitchAction;
import com.milavan.wireless.pickup.actions.relation.DXRelationPermissionRemarkAction;
import com.milavan.wireless.pickup.actions.relation.DXRelationPermissionRemarkInputAction;
import com.milavan.wireless.pickup.actions.relation.DXRelationPermissionSaveAction;
import com.milavan.wireless.pickup.actions.relation.DXRelationPermissionUnbindAction;
import com.milavan.wireless.pickup.actions.relation.DxGgRelationCancelAlertAction$$;
import com.milavan.wireless.pickup.actions.relation.DxGgRelationPermissionClickAction$$;
import com.milavan.wireless.pickup.actions.relation.DxGgRelationPermissionRemarkAction$$;
import com.milavan.wireless.pickup.actions.relation.DxGgRelationPermissionRemarkInputAction$$;
import com.milavan.wireless.pickup.actions.relation.DxGgRelationPermissionSaveAction$$;
import com.milavan.wireless.pickup.actions.relation.DxGgRelationPermissionUnbindAction$$;
import com.milavan.wireless.pickup.actions.relation.DxGgRelationPkgDetailSwitchAction$$;
import com.milavan.wireless.replacetake.component.LDReplaceTakeShareWxCardAction;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements IComponent, so the host reaches these handlers only through getName and onAction; the
 * handler objects themselves stay private to this class.
 */
public class PickUpComponent implements IComponent {
    /**
     * Set to true exactly once, by the first onAction call, and never reset, so initActions runs
     * once per PickUpComponent instance.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Maps action name to handler. It is also the lock object that onAction synchronizes on, and
     * nothing writes to it after initActions returns.
     */
    private final HashMap<String, IAction> map;

    public PickUpComponent() {
        // An initial capacity of 4 is far below the 64 add calls in initActions, so the map
        // resizes several times during the first onAction call; this affects only speed, not which
        // entries end up stored.
        map = new HashMap<>(4);
    }

    @Override
    public String getName() {
        // A fixed string rather than the class's runtime name, so a subclass would report the same
        // name.
        return "PickUpComponent";
    }

    /**
     * Registers one handler per line; there are 64 add calls. Each handler is keyed by whatever
     * getActionName() returns, so two handlers reporting the same name leave only the later one in
     * the map. The order of these lines therefore decides which handler wins such a clash.
     * Handlers are created once here and then reused for every matching action.
     */
    private void initActions() {
        add(new CampusReplaceTakeSetPageNameAction());
        add(new DXGetPickUpCodeAction());
        add(new DXGetPickUpCodeBindPhoneAction());
        add(new DXGetPickUpCodeReGetAuthAction());
        add(new DXGgBindRelationCheckBoxChangeAction());
        add(new DXGgBindRelationCommitAction());
        add(new DXGgBindRelationShareAction());
        add(new DXGgFinishOpenDoorAction());
        add(new DxGgBindPhoneAction$$());
        add(new DxGgBindRelationCheckBoxChangeAction$$());
        add(new DxGgBindRelationCommitAction$$());
        add(new DxGgBindRelationShareAction$$());
        add(new DxGgFinishOpenDoorAction$$());
        add(new DxGgReGetPickUpCodeAction$$());
        add(new DxGgVerifyConfirmAction$$());
        add(new GetPickUpFragmentAction());
        add(new GetRelativesAndFriendsFragmentAction());
        add(new GetTakeCodeImageUrlAction());
        add(new OnScreenCapturedAction());
        add(new PickUpMtopMonitorAction());
        add(new PopupWindowPackageRetrieveViewAction());
        add(new ShowSharePackageToFriendAlertAction());
        add(new DXRelationPhoneClearAction());
        add(new DXRelationPhoneContactAction());
        add(new DXRelationPhoneInputProtocolCheckAction());
        add(new DXRelationPhoneVerifyAction());
        add(new DxGgPhoneContcatAction$$());
        add(new DxGgPhoneNumberClearAction$$());
        add(new DxGgPhoneNumberVerifyAction$$());
        add(new DxGgRelationPhoneInputProtocolCheckAction$$());
        add(new DXRelationBindPhoneExpandAction());
        add(new DXRelationBindPhoneUnbindAction());
        add(new DXRelationModifyMyPhoneAction());
        add(new DXRelationModifyMyPhoneActionIsolate());
        add(new DXRelationMyPhoneAddAction());
        add(new DXRelationOtherPhoneModifyAction());
        add(new DXRelationPhoneManagerPackageAction());
        add(new DXRelationTaoPhoneModifyAction());
        add(new DxGgRelationBindPhoneExpandAction$$());
        add(new DxGgRelationBindPhoneUnbindAction$$());
        add(new DxGgRelationModifyMyPhoneAction$$());
        add(new DxGgRelationModifyMyPhoneIsolateAction$$());
        add(new DxGgRelationMyPhoneAddAction$$());
        add(new DxGgRelationOtherPhoneModifyAction$$());
        add(new DxGgRelationPhoneManagerPackageAction$$());
        add(new DxGgRelationTaoPhoneModifyAction$$());
        add(new DXRelationCancelAlertAction());
        add(new DXRelationPermissionClickAction());
        add(new DXRelationPermissionDetailSwitchAction());
        add(new DXRelationPermissionRemarkAction());
        add(new DXRelationPermissionRemarkInputAction());
        add(new DXRelationPermissionSaveAction());
        add(new DXRelationPermissionUnbindAction());
        add(new DxGgRelationCancelAlertAction$$());
        add(new DxGgRelationPermissionClickAction$$());
        add(new DxGgRelationPermissionRemarkAction$$());
        add(new DxGgRelationPermissionRemarkInputAction$$());
        add(new DxGgRelationPermissionSaveAction$$());
        add(new DxGgRelationPermissionUnbindAction$$());
        add(new DxGgRelationPkgDetailSwitchAction$$());
        // This handler comes from the replacetake component package, yet it is registered in the
        // same table and dispatched the same way as the pickup handlers.
        add(new LDReplaceTakeShareWxCardAction());
        add(new RelationNewRouterAction());
        add(new ShareFlowV8720Action());
        add(new ShowShareIdentityCodeToFriendAlertAction());
    }

    /**
     * Keys by the handler's own reported name rather than a name given here, so renaming a
     * handler's action changes which incoming actions reach it.
     */
    private void add(IAction action) {
        // HashMap.put replaces any earlier handler under the same key without warning.
        map.put(action.getActionName(), action);
    }

    @Override
    public boolean onAction(ComponentAction action) {

        // compareAndSet lets only one caller run initActions, so handlers are never registered
        // twice. Every call takes the lock first, so one that comes while the table is being built
        // waits for it before the lookup.
        synchronized (map) {
            if (initialized.compareAndSet(false, true)) {
                initActions();
            }
        }
        // The name carried by the incoming action must match a handler's getActionName() exactly,
        // case included, for dispatch to succeed.
        String actionName = action.getActionName();
        // This read happens outside the lock. The map is fully built before any caller leaves the
        // synchronized block above, and it is never written afterwards.
        IAction actionHandler = map.get(actionName);
        if (actionHandler != null) {
            // The return value is whatever the handler reports. Any result data the handler
            // produces is the handler's job to publish; this method does not set one.
            return actionHandler.onActionCall(action);
        } else {
            // For example, an action whose name matches none of the registered handlers takes this
            // branch: it stores the error "no support action found!" under the action's id and
            // returns false, so the caller sees both a failed return and an error result.
            ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.error("no support action found!"));
            return false;
        }
    }
}
