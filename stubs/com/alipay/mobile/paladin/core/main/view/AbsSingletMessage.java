/* Stand-in for the Paladin game engine's render-thread message of a type that is queued once at a time. */
package com.alipay.mobile.paladin.core.main.view;

public abstract class AbsSingletMessage implements Runnable {

    public final String type;

    public AbsSingletMessage(String type) {
        this.type = type;
    }
}
