/*
 * Sender base that adds a keyed asynchronous send and a listener setter.
 */
package unnamed;

public abstract class ChannelSender extends BaseSender {

    public abstract void sendAsync(final String key, String content);

    public abstract void setListener(SendListener listener);
}
