/* Stand-in for a JavaScriptCore context: no JS engine runs here, so scripts do not execute; the
 * global object keeps what Java sets and errors go to the handler set. */
package android.jsc;

public class JSContext extends JSObject {

    /** Receives errors thrown in the context. */
    public interface IJSExceptionHandler {
        void handle(JSException exception);
    }

    private IJSExceptionHandler exceptionHandler;

    public JSContext() {
        super(null);
    }

    public JSValue evaluateScript(String script) {
        return new JSValue(this, null);
    }

    public void setExceptionHandler(IJSExceptionHandler handler) {
        exceptionHandler = handler;
    }

    public void clearExceptionHandler() {
        exceptionHandler = null;
    }

    public void throwException(JSException exception) {
        if (exceptionHandler != null) exceptionHandler.handle(exception);
    }

    public void garbageCollect() {
    }
}
