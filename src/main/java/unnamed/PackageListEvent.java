/*
 * Event delivering a list of package DTOs plus a count, tagged with success and the request
 * source.
 */
package unnamed;

import com.milavan.wireless.packagelist.data.api.entity.PackageInfoDTO;

import java.util.List;

/**
 * 处理物流包裹列表通知的事件
 */
public class PackageListEvent extends BaseEvent{

    public List<PackageInfoDTO> packageList;
    public int count;

    public PackageListEvent(boolean success,String requestSource){
        super(success);
        this.requestSource = requestSource;
    }
}
