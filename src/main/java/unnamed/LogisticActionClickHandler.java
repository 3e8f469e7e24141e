/*
 * Forwards a DX click event's first argument to the JS manager held by the LogisticDetailContainer
 * singleton. handleEvent logs the arguments, drops calls with none, and passes args[0] unchanged
 * to onFireActionEvent. Each method first checks $ipChange and, when a patch object is installed,
 * hands its arguments to it instead of running its own body.
 */
package unnamed;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.Arrays;

public class LogisticActionClickHandler extends com.taobao.android.dinamicx.a_2 {
    /**
     * Patch slot for this class; while it is null, instanceof is false and every method runs its
     * own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_ID = 4878106719499717431L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The key selects the patched method; the receiver always goes first in the argument
            // array.
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, args, runtimeContext});
        } else {
            super.prepareBindEventWithArgs(args, runtimeContext);
        }
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 event, Object[] args, DXRuntimeContext interactor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, event, args, interactor});
            return;
        }
        // Logged at error level on every call, including normal ones.
        LogUtil2.e("DXLogisticActionClickEventHandler", args != null ? Arrays.toString(args) : "args is null");
        if (args == null || args.length == 0) {
            return;
        }
        // Only the first argument is used, and it is passed on with no cast or type check.
        Object jsStr = args[0];
        // When the container has no JS manager the event is dropped without any log.
        if (LogisticDetailContainer.getInstance().jsManager != null) {
            LogisticDetailContainer.getInstance().jsManager.onFireActionEvent(jsStr);
        }
    }

    // Hot-patch entry point for calls to super methods
    public static Object ipc$super(LogisticActionClickHandler handler, String methodName, Object... args) throws InstantReloadException {
        // Only one method-name hash is accepted; any other name throws, tagged "azu".
        if (methodName.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "azu"));
        }
        // Lets patched code reach the superclass method, which a patch cannot call directly.
        handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    private void super$prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }
}
