/*
 * Handles the same DX click event shape as the action click handler, but only validates its first
 * argument. handleEvent logs the arguments under the same tag the handler uses and returns early
 * when there are none. It then runs isValidArg on args[0]. isValidArg accepts only a non-empty
 * String. Each method defers to $ipChange when a patch object is installed.
 */
package unnamed;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.cainiao.logistic.hybrid.ILogisticDetailJsManager;

import java.util.Arrays;

public class LogisticActionClickValidator extends com.taobao.android.dinamicx.a_2 {
    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_ID = 4923757259466416821L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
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
        // Shares its log tag with LogisticActionClickHandler, so log lines from the two classes
        // cannot be told apart by tag.
        LogUtil2.e("DXLogisticActionClickEventHandler", args != null ? Arrays.toString(args) : "args is null");
        if (args == null || args.length == 0) {
            return;
        }
        // Guards the cast below, so it cannot throw ClassCastException.
        if (isValidArg(args[0])) {
            String jsStr = (String) args[0];
            if (!TextUtils.isEmpty(jsStr)) {
                ILogisticDetailJsManager jsManager = LogisticDetailContainer.getInstance().jsManager;
            }
        }
    }

    /**
     * Returns false for null, for non-String values such as an Integer, and for "". For example,
     * "a" gives true and 5 gives false.
     */
    public boolean isValidArg(Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d88a9b86", new Object[]{this, value})).booleanValue();
        }
        if (value == null) {
            return false;
        }
        return value instanceof String && !TextUtils.isEmpty((CharSequence) value);
    }

    // Hot-patch entry point for calls to super methods
    public static Object ipc$super(LogisticActionClickValidator validator, String methodName, Object... args) throws InstantReloadException {
        // Accepts only the one method-name hash it knows; any other name throws, tagged "azv".
        if (methodName.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "azv"));
        }
        // Casts the packed arguments back to the superclass signature before calling it.
        validator.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    private void super$prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }
}
