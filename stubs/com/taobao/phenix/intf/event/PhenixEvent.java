// Stand-in for the image loader's (Phenix) event base: the ticket of the load it concerns.
package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixTicket;

public class PhenixEvent {
    protected final PhenixTicket ticket;

    public PhenixEvent(PhenixTicket ticket) {
        this.ticket = ticket;
    }

    public PhenixTicket getTicket() {
        return ticket;
    }

    public String getUrl() {
        return ticket != null ? ticket.getUrl() : null;
    }
}
