// Stand-in for the maker's backend gateway SDK (mtopsdk): the handle of an asynchronous call.
package mtopsdk.mtop.common;

import mtopsdk.mtop.intf.MtopBuilder;

public class ApiID {

    private final MtopBuilder builder;

    public ApiID(MtopBuilder builder) {
        this.builder = builder;
    }

    /** Cancels the call: its listeners are told nothing more. */
    public boolean cancelApiCall() {
        builder.cancelRequest();
        return true;
    }
}
