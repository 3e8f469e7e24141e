// Stand-in for the maker's backend gateway SDK (mtopsdk): what the filters see of one call.
package mtopsdk.framework.domain;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopStatistics;

public class MtopContext {

    public Mtop mtopInstance;
    public MtopBuilder mtopBuilder;
    public MtopRequest mtopRequest;
    public MtopResponse mtopResponse;
    public MtopStatistics stats;
    public String baseUrl;
    public String seqNo;
}
