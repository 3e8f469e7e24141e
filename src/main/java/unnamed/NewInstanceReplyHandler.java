/*
 * Creates a fresh service instance on every invoke and passes it, with the call's timestamp, to
 * e.bCZ().G. The constructor resolves the service class and prepares one of two things: the no-arg
 * constructor of a generated $$IPCProxy class with a method id, or a service constructor matched
 * to the call's parameter types. invoke uses whichever was prepared. No instance is cached between
 * calls.
 */
package unnamed;

import com.taobao.aranger.core.entity.Call;
import com.taobao.aranger.core.handler.reply.a_2;
import com.taobao.aranger.exception.IPCException;
import com.taobao.aranger.intf.IServiceProxy;
import com.taobao.aranger.utils.TypeUtils;
import com.taobao.aranger.utils.e;
import com.taobao.aranger.utils.h;

import java.lang.reflect.Constructor;

public class NewInstanceReplyHandler extends a_2 {
    private static final String TAG = "azc";
    private final String timeStamp;
    private Constructor<?> proxyConstructor = null;
    private String methodId = null;
    private Constructor<?> constructor = null;

    public NewInstanceReplyHandler(Call call) throws IPCException {
        super(call);
        this.timeStamp = call.getServiceWrapper().getTimeStamp();
        Class<?> serviceClass = h.bDa().a(call.getServiceWrapper());
        // Prefer a generated proxy class; otherwise use the service class constructor directly.
        Class<? extends Object> proxyClass = null;
        boolean hasProxy = true;
        try {
            proxyClass = h.bDa().Ng(serviceClass.getName() + "$$IPCProxy");
        } catch (IPCException e) {
            hasProxy = false;
        }
        if (hasProxy) {
            // The method id is built from the class's simple name rather than from the call's
            // method name.
            this.methodId = TypeUtils.getMethodId(serviceClass.getSimpleName(), call.getParameterWrappers());
            this.proxyConstructor = TypeUtils.getConstructor(proxyClass, new Class[0]);
            return;
        }
        // Without a proxy, the constructor is looked up by the classes resolved from the call's
        // parameter wrappers.
        this.constructor = TypeUtils.getConstructor(serviceClass, h.bDa().a(call.getParameterWrappers()));
    }

    @Override
    public Object invoke(Object[] args) throws IPCException {
        try {
            Object instance;
            if (this.proxyConstructor != null) {
                instance = this.proxyConstructor.newInstance(new Object[0]);
                ((IServiceProxy) instance).create(this.methodId, args);
            } else if (args.length == 0) {
                instance = this.constructor.newInstance(new Object[0]);
            } else {
                instance = this.constructor.newInstance(args);
            }
            e.bCZ().G(this.timeStamp, instance);
            return null;
        } catch (Exception e2) {
            IpcLog.e(TAG, "[NewInstanceReplyHandler][invoke]", e2, new Object[]{"timeStamp", this.timeStamp});
            // IPCExceptions pass through unchanged; other failures are wrapped with code 23.
            if (e2 instanceof IPCException) {
                throw ((IPCException) e2);
            }
            throw new IPCException(23, e2);
        }
    }
}
