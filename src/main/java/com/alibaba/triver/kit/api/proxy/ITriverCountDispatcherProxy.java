/*
 * Declares a pluggable counter-event dispatcher: callers register a Listener for an integer type
 * and pass Event objects to dispatch. Each Event subclass sets its own type code in its
 * constructor: NetworkEvent uses 1, MtopEvent 2 and ResourceEvent 3, with hit counts and, for
 * network and mtop, a duration.
 */
package com.alibaba.triver.kit.api.proxy;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface ITriverCountDispatcherProxy extends Proxiable {

    void dispatch(Event event);

    void addListener(int type, Listener listener);

    public static interface Listener {
        void onEvent(Event event);
    }

    public static class Event {
        /**
         * Stays 0 for a plain Event, since only the subclasses' constructors assign it.
         */
        protected int type;

        public int getType() {
            return this.type;
        }
    }

    public static class MtopEvent extends Event {
        public int hitCount;
        public long duration;

        public MtopEvent() {
            this.type = 2;
        }
    }

    public static class ResourceEvent extends Event {
        public int hitCount;

        public ResourceEvent() {
            this.type = 3;
        }
    }

    public static class NetworkEvent extends Event {
        public int hitCount;
        public long duration;

        public NetworkEvent() {
            this.type = 1;
        }
    }
}
