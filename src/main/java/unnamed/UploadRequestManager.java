/*
 * Tracks upward data requests through UpwardRequestSqliteDao. enqueue stores one pending record
 * per row, and handleResponse marks the rows that a server response accepted. getPendingByTopic
 * reads pending records back, grouped by topic, for resending. Pending means status 1, the value
 * enqueue writes. Each record, option and query built here carries the current user id.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpwardRequestDO;
import com.milavan.wireless.cdss.data.UpwardRequestOption;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponse;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponseDataRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadRequestManager {
    private static UploadRequestManager instance = null;

    public static UploadRequestManager getInstance() {
        // Double-checked locking builds one shared instance lazily.
        if (instance == null) {
            synchronized (UploadRequestManager.class) {
                if (instance == null) {
                    instance = new UploadRequestManager();
                }
            }
        }
        return instance;
    }

    public Map<UpwardRequestDO, String> enqueue(String topic, List<DataRowDO> rows) {
        Map<UpwardRequestDO, String> result = new HashMap<>();
        // An empty topic, or null or empty rows, returns an empty map and writes nothing.
        if (!TextUtils.isEmpty(topic)) {
            if (rows != null && !rows.isEmpty()) {
                List<UpwardRequestDO> requests = new ArrayList<>();
                for (DataRowDO row : rows) {
                    UpwardRequestDO request = new UpwardRequestDO();
                    request.topic = topic;
                    request.status = 1;
                    request.userId = CdssConfig.getUserId();
                    // Creation and modification times start out equal, and the clock is read once
                    // per row.
                    long now = System.currentTimeMillis();
                    request.gmtCreate = now;
                    request.gmtModified = now;
                    request.uuid = row.uuid;
                    request.localId = row.localId;
                    request.data = row.data;
                    request.method = row.method;
                    requests.add(request);
                }

                result = UpwardRequestSqliteDao.getInstance().insertRequests(requests);
            }
        }
        return result;
    }

    public void handleResponse(UpwardRequestResponse response) {
        if (response != null) {
            if (!TextUtils.isEmpty(response.topic)) {
                // getDataRows must not return null here.
                if (!response.getDataRows().isEmpty()) {
                    List<UpwardRequestOption> options = new ArrayList<>();
                    for (UpwardRequestResponseDataRow dataRow : response.getDataRows()) {
                        // Failed rows get no option, so their records are not passed to
                        // updateSuccess.
                        if (dataRow.isSuccess) {
                            UpwardRequestOption option = new UpwardRequestOption();
                            option.topic = response.topic;
                            option.userId = CdssConfig.getUserId();
                            // Records are matched by topic, user and local id; uuid is not used
                            // here.
                            option.localId = dataRow.localId;
                            options.add(option);
                        }
                    }
                    // This is called even when no row succeeded, in which case the list is empty.
                    UpwardRequestSqliteDao.getInstance().updateSuccess(options);
                }
            }
        }
    }

    public Map<String, List<UpwardRequestDO>> getPendingByTopic() {
        Map<String, List<UpwardRequestDO>> requestsByTopic = new HashMap<>();
        UpwardRequestOption option = new UpwardRequestOption();
        option.userId = CdssConfig.getUserId();
        option.status = 1;
        List<UpwardRequestDO> requests = UpwardRequestSqliteDao.getInstance().queryRequests(option);
        if (requests != null && requests.size() > 0) {
            // Grouping keeps query order within each topic, e.g. rows A (orders), B (users) and C
            // (orders) give orders: [A, C] and users: [B].
            for (UpwardRequestDO request : requests) {
                List<UpwardRequestDO> list = requestsByTopic.get(request.topic);
                if (list == null) {
                    list = new ArrayList<>();
                    requestsByTopic.put(request.topic, list);
                }
                list.add(request);
            }
        }
        return requestsByTopic;
    }
}
