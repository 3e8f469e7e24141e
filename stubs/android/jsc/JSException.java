/* Stand-in for an error thrown in a JavaScriptCore context. */
package android.jsc;

public class JSException extends RuntimeException {

    private final String stack;

    public JSException(JSContext context, String message) {
        super(message);
        this.stack = "";
    }

    public String stack() {
        return stack;
    }
}
