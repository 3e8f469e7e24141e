package unnamed;

import com.taobao.cainiao.service.base.CommonService;

/**
 * A service that the hybrid container offers its bridge handlers (title bar, navigation);
 * ServiceHolder looks one up by its interface name in ServiceManager, whose registry makes each
 * service as a CommonService.
 */
public interface BridgeService extends CommonService {
}
