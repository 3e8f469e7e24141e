package unnamed;

import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.toast.CoreBizMonitorMgr;
import com.taobao.milavan.service.CoreBizMonitorService;

public class CoreBizMonitorServiceImpl implements CoreBizMonitorService {

    @Override
    public void beginMonitor(long bizTypeId) {
        // The check runs before monitoring, so in debug builds a wrong id fails before the monitor
        // records anything. Release builds accept any id.
        checkBizType(bizTypeId);
        // Calling begin monitor
        CoreBizMonitorMgr.INSTANCE.beginMonitor(bizTypeId);
    }

    @Override
    public void doDataRefresh(long bizTypeId) {
        checkBizType(bizTypeId);
        CoreBizMonitorMgr.INSTANCE.doDataRefresh(bizTypeId);
    }

    /**
     * If debug version uses other bizType.will crash
     * @param bizTypeId Which biz core experience monitor
     */
    private void checkBizType(long bizTypeId) {
        if(bizTypeId != 3 && AppUtils.isDebug()) {
            throw new RuntimeException("logistic detail should use bizType = 3");
        }
    }
}
