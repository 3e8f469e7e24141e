package com.milavan.wireless.im.entity;

import java.io.Serializable;

/**
 * One row of a conversation list as the server sends it: how it is rendered (a DX template, or a
 * native component named by its protocol's componentType).
 */
public class ImConversationItemEntity implements Serializable {

    public Render render;

    public static class Render implements Serializable {

        /** "DX" or "NATIVE". */
        public String type;

        public Protocol protocol;
    }

    public static class Protocol implements Serializable {

        public String componentType;
    }
}
