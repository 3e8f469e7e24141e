/*
 * Work-queue task that clears the exception handler on the bridge's JS context as it stands when
 * the task runs.
 */
package unnamed;

class ClearExceptionHandlerTask implements JsTask {

    final JsBridge jsBridge;

    ClearExceptionHandlerTask(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    @Override
    public void execute() {
        jsBridge.jsContext.clearExceptionHandler();
    }
}
