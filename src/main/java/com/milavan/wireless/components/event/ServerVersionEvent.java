package com.milavan.wireless.components.event;

/**
 * Posted with the edition the server answered on every accepted version reply.
 */
public class ServerVersionEvent {
    public String version;
}
