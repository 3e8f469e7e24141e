/*
 * Produces a shared service instance for a call and passes it, with the call's timestamp, to
 * e.bCZ().G. The constructor resolves the service class and reuses any instance cached under its
 * name. Otherwise it prepares either a generated $$IPCProxy class's no-arg constructor with a
 * method id, or a static factory method. invoke builds the instance on first use, stores it in the
 * cache, and reports failures as IPCException.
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
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.ConcurrentHashMap;

public class GetInstanceReplyHandler extends a_2 {
    private static final String TAG = "aza";
    /**
     * Process-wide cache keyed by service class name. Once an instance is stored here, later
     * handlers for that class skip all preparation in the constructor and all creation in invoke.
     */
    private static final ConcurrentHashMap<String, Object> instanceCache = new ConcurrentHashMap<>();
    private final Class<?> serviceClass;
    private final String timeStamp;
    private Constructor<?> proxyConstructor = null;
    private String methodId = null;
    private Method factoryMethod = null;
    private Object instance = null;

    public GetInstanceReplyHandler(Call call) throws IPCException {
        super(call);
        this.timeStamp = call.getServiceWrapper().getTimeStamp();
        this.serviceClass = h.bDa().a(call.getServiceWrapper());
        this.instance = instanceCache.get(this.serviceClass.getName());
        if (this.instance == null) {
            // Prefer a generated proxy class; otherwise fall back to a static factory method.
            Class<? extends Object> proxyClass = null;
            boolean hasProxy = true;
            try {
                // An IPCException from Ng is read as meaning there is no proxy class, which
                // selects the factory-method path.
                proxyClass = h.bDa().Ng(this.serviceClass.getName() + "$$IPCProxy");
            } catch (IPCException e) {
                hasProxy = false;
            }
            if (hasProxy) {
                this.methodId = TypeUtils.getMethodId(call.getMethodWrapper().getName(), call.getParameterWrappers());
                this.proxyConstructor = TypeUtils.getConstructor(proxyClass, new Class[0]);
                return;
            }
            this.factoryMethod = TypeUtils.getMethodForGettingInstance(this.serviceClass, call.getMethodWrapper().getName(), h.bDa().a(call.getParameterWrappers()));
            // invoke calls the factory with a null receiver, so a non-static method is rejected
            // here with code 40, before any call runs.
            if (!Modifier.isStatic(this.factoryMethod.getModifiers())) {
                throw new IPCException(40, "Method " + this.factoryMethod.getName() + " of class " + this.serviceClass.getName() + " is not static. Only the static method can be invoked to get an instance.");
            }
        }
    }

    @Override
    public Object invoke(Object[] args) throws IPCException {
        try {
            if (this.instance == null) {
                if (this.proxyConstructor != null) {
                    // When the constructor found a cached instance, both prepared members stay
                    // null, but this whole branch is then skipped.
                    this.instance = this.proxyConstructor.newInstance(new Object[0]);
                    ((IServiceProxy) this.instance).create(this.methodId, args);
                } else {
                    this.instance = this.factoryMethod.invoke(null, args);
                }
                // If two handlers race, the cache keeps the first stored instance, and this
                // handler adopts and publishes that one.
                Object cached = instanceCache.putIfAbsent(this.serviceClass.getName(), this.instance);
                if (cached != null) {
                    this.instance = cached;
                }
            }
            // Runs on every invoke, whether the instance is cached or new, so each call's
            // timestamp is paired with the shared instance while invoke itself returns null.
            e.bCZ().G(this.timeStamp, this.instance);
            return null;
        } catch (Exception e) {
            IpcLog.e(TAG, "[GetInstanceReplyHandler][invoke]", e, new Object[]{"timeStamp", this.timeStamp});
            // IPCExceptions pass through unchanged; anything else, such as a reflection failure,
            // is wrapped with code 24.
            if (e instanceof IPCException) {
                throw ((IPCException) e);
            }
            throw new IPCException(24, e);
        }
    }
}
