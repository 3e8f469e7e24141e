// Stand-in for the maker's backend gateway SDK (mtopsdk): the after-filters of one gateway instance,
// run in the order they were added.
package mtopsdk.framework.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mtopsdk.framework.domain.MtopContext;
import mtopsdk.framework.filter.IAfterFilter;

public class FilterManager {

    public static final String CONTINUE = "CONTINUE";

    private final List<IAfterFilter> afterFilters = new CopyOnWriteArrayList<IAfterFilter>();

    public void addAfter(IAfterFilter filter) {
        if (filter != null) {
            afterFilters.add(filter);
        }
    }

    /** Runs the after-filters on a finished call until one of them answers other than CONTINUE. */
    public void callbackAfterFilter(MtopContext mtopContext) {
        for (IAfterFilter filter : afterFilters) {
            if (!CONTINUE.equals(filter.doAfter(mtopContext))) {
                return;
            }
        }
    }
}
