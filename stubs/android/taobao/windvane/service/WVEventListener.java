/* Stand-in for WindVane's event listener: what the app registers with WVEventService to hear
 * page and forwarded JS events by id. */
package android.taobao.windvane.service;

public interface WVEventListener {
    WVEventResult onEvent(int id, WVEventContext ctx, Object... args);
}
