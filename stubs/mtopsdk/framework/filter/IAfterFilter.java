// Stand-in for the maker's backend gateway SDK (mtopsdk): a filter run on each answer before the
// listeners get it; "CONTINUE" goes on to the next filter, anything else stops the chain.
package mtopsdk.framework.filter;

import mtopsdk.framework.domain.MtopContext;

public interface IAfterFilter extends IMtopFilter {

    String doAfter(MtopContext mtopContext);
}
