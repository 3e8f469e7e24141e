// Stand-in for the maker's backend gateway SDK (mtopsdk): a filter of the call chain, by name.
package mtopsdk.framework.filter;

public interface IMtopFilter {

    String getName();
}
