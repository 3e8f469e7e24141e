/*
 * Event delivering ad entries for signed and for unsigned package cards, tagged with success and
 * request source.
 */
package unnamed;

import com.milavan.wireless.packagelist.data.api.entity.AdPackageInfo;

import java.util.List;

/**
 * 处理包裹卡片广告列表的事件
 */
public class AdPackageListEvent extends BaseEvent{

    public List<AdPackageInfo> guoguo_signed_package;
    public List<AdPackageInfo> guoguo_unsigned_package;

    public AdPackageListEvent(boolean success,String requestSource) {
        super(success);
        this.requestSource = requestSource;
    }

}
