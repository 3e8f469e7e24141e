// Stand-in for the maker's backend gateway SDK (mtopsdk): the generation of a mobile network.
package mtopsdk.xstate;

public enum NetworkClassEnum {
    NET_NO,
    NET_2G,
    NET_3G,
    NET_4G
}
