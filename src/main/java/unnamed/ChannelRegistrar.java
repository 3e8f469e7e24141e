/*
 * Registers a SendListener with a channel.
 */
package unnamed;

public interface ChannelRegistrar {
    void register(SendListener listener);
}
