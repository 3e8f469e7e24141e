package com.milavan.wireless.agoo;

/**
 * Handler for message from Agoo.
 */
public interface IAgooHandler {
    /**
     * Handle the message.
     *
     * @param msg message from Agoo.
     */
    public abstract void handleMessage(String msg);
}
