// Stand-in for the maker's backend gateway SDK (mtopsdk): splits an answer into the parts that the
// cache stores (the stand-in keeps no cache, so nothing asks it).
package mtopsdk.mtop.cache;

import java.util.List;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MtopResponse;

public interface CacheResponseSplitListener extends MtopListener {

    List<SplitedCacheItem> onSplit(MtopResponse mtopResponse);
}
