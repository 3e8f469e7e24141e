/*
 * Bus event that makes JsExceptionHandler switch to its cache-clearing dialog.
 */
package unnamed;

public class JsFatalErrorEvent {
}
