// Stand-in for the image loader's (Phenix) failure event: what went wrong with the load.
package com.taobao.phenix.intf.event;

import com.taobao.phenix.intf.PhenixTicket;

public class FailPhenixEvent extends PhenixEvent {
    private int resultCode;
    private String resultMessage;

    public FailPhenixEvent(PhenixTicket ticket) {
        super(ticket);
    }

    public FailPhenixEvent(PhenixTicket ticket, int resultCode, String resultMessage) {
        super(ticket);
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }
}
