/*
 * Event that carries one ad item's display fields, along with the success flag and the request
 * source that started the load.
 */
package unnamed;

public class AdItemEvent extends BaseEvent{

    public String status;
    public String remark;
    public String statusDesc;
    public String lastTraceDesc;
    public String itemImg;
    public String packageId;
    public String itemTitle;
    public String clickJumpUrl;
    public String cpName;
    public String stationName;
    public boolean showGuide;

    public AdItemEvent(boolean success, String requestSource){
        super(success);
        this.requestSource = requestSource;
    }
}
