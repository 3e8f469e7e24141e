// Stand-in for the maker's backend gateway SDK (mtopsdk): an answer that came from the SDK's cache
// (the stand-in keeps no cache, so nothing sends it).
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopCacheEvent extends MtopFinishEvent {

    public MtopCacheEvent(MtopResponse mtopResponse) {
        super(mtopResponse);
    }
}
