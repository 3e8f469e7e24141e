package com.milavan.wireless.packagelist.dxcard;

/**
 * The "ggCardEvent" handling of the DX card manager; CardEventListener receives the card events
 * that go to the package list's JS.
 */
public class GGCardEventImpl {

    public interface CardEventListener extends CNDXCardManager.CardEventListener {
    }
}
