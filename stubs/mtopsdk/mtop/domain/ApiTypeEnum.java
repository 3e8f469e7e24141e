// Stand-in for the maker's backend gateway SDK (mtopsdk): the kind of API a call goes to.
package mtopsdk.mtop.domain;

public enum ApiTypeEnum {
    ISV_OPEN_API
}
