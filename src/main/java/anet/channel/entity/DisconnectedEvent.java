/*
 * Event that adds a stored force-close flag and reports an elegant server close when the inherited
 * error code is -2032.
 */
package anet.channel.entity;

public class DisconnectedEvent extends Event {
    public boolean sdkForceClose;

    public DisconnectedEvent(EventType type, boolean sdkForceClose, int errorCode, String errorDetail) {
        super(type, errorCode, errorDetail);
        this.sdkForceClose = sdkForceClose;
    }

    public boolean isServerElegantClose() {
        return this.errorCode == -2032;
    }
}
