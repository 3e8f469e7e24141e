// Stand-in for the maker's network session event types (anet.channel.entity.EventType): the ones
// the session strategies and statistics in the tree name.
package anet.channel.entity;

public enum EventType {
    CONNECTED, CONNECT_FAIL, AUTH_FAIL, DATA_SEND, DATA_RECEIVE, PING_SEND, PIND_RECEIVE
}
