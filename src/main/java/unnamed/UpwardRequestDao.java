/*
 * Storage for upward requests: insert a batch, query by an option filter, and mark the requests
 * described by options as successful.
 */
package unnamed;

import com.milavan.wireless.cdss.data.UpwardRequestDO;
import com.milavan.wireless.cdss.data.UpwardRequestOption;

import java.util.List;
import java.util.Map;

public interface UpwardRequestDao {
    void updateSuccess(List<UpwardRequestOption> options);

    List<UpwardRequestDO> queryRequests(UpwardRequestOption option);

    Map<UpwardRequestDO, String> insertRequests(List<UpwardRequestDO> requests);
}
