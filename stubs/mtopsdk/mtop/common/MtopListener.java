// Stand-in for the maker's backend gateway SDK (mtopsdk): the mark of every gateway listener.
package mtopsdk.mtop.common;

public interface MtopListener {
}
