// Stand-in for the maker's network session event (anet.channel.entity.Event): the type, error
// code and detail of something that happened on a session.
package anet.channel.entity;

public class Event {
    public final EventType eventType;
    public final int errorCode;
    public final String errorDetail;

    public Event(EventType eventType) {
        this(eventType, 0, null);
    }

    public Event(EventType eventType, int errorCode, String errorDetail) {
        this.eventType = eventType;
        this.errorCode = errorCode;
        this.errorDetail = errorDetail;
    }
}
