// Stand-in for the maker's backend gateway SDK (mtopsdk): the open-platform properties of one call
// (kept as given).
package mtopsdk.mtop.common;

import mtopsdk.mtop.domain.ApiTypeEnum;

public class MtopNetworkProp {

    public ApiTypeEnum apiType;
    public String openAppKey;
    public boolean isInnerOpen;
}
