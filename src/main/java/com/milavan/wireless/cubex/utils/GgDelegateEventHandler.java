/*
 * Passes DinamicX events to the handler returned by ServiceLocator.instance.getSmartIM2(), and
 * leaves argument binding to the superclass. When the static $ipChange is set, each override
 * passes its receiver and arguments to ipc$dispatch under a fixed method key and skips its own
 * body. ipc$super lets that dispatcher reach the superclass prepareBindEventWithArgs.
 */
package com.milavan.wireless.cubex.utils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class GgDelegateEventHandler extends com.taobao.android.dinamicx.a_2 {

    public static transient volatile IpChange $ipChange;
    public static final long SerialVersionId = 2554408441833019392L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext context) {
       IpChange ipChange = $ipChange;
       if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, args, context}); return;}
       super.prepareBindEventWithArgs(args, context);
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 event, Object[] args, DXRuntimeContext context) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange){ ipChange.ipc$dispatch("9b547122", new Object[]{this, event, args, context});return;}

      // A null or empty args array, or a null context, ends the event here, so the delegate never
      // receives it.
      if (args == null || args.length == 0 || context == null) {
          return;
      }
      ServiceLocator.instance.getSmartIM2().handleEvent(event,args,context);
    }

    // 按方法名分发到父类实现
    public static Object ipc$super(GgDelegateEventHandler handler, String name, Object... args) throws InstantReloadException {
        // Only one method-name hash is accepted; any other name throws, and the message carries
        // the name and its hash.
        if (name.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/cubex/utils/aw"));
        }
        handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    /**
     * Bridges the static ipc$super to the superclass method, because super cannot be used from a
     * static context.
     */
    private void super$prepareBindEventWithArgs(Object[] args, DXRuntimeContext context) {
        super.prepareBindEventWithArgs(args, context);
    }
}
