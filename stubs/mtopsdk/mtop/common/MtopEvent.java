// Stand-in for the maker's backend gateway SDK (mtopsdk): the base of the events that listeners get.
package mtopsdk.mtop.common;

public class MtopEvent {

    public String seqNo;
}
