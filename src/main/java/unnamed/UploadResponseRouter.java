/*
 * Routes a server response for upward requests to the listeners waiting on it. A listener matches
 * when the response topic equals its own topic and a row carries its local id or, failing that,
 * its uuid. It receives onResponse once for each matching row.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponse;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponseDataRow;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UploadResponseRouter {
    /**
     * A HashSet, so adding the same listener twice keeps one entry.
     */
    private Set<UploadRequestListener> listeners = new HashSet<UploadRequestListener>();

    public void addListener(UploadRequestListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(UploadRequestListener listener) {
        this.listeners.remove(listener);
    }

    public void dispatchResponse(UpwardRequestResponse response) {
        if (response != null) {
            if (!TextUtils.isEmpty(response.topic)) {
                UploadRequestListener matchedListener = null;
                for (UploadRequestListener listener : this.listeners) {
                    if (response.topic.equals(listener.getTopic())) {
                        List<UpwardRequestResponseDataRow> dataRows = response.getDataRows();
                        for (UpwardRequestResponseDataRow row : dataRows) {
                            if (!TextUtils.isEmpty(row.localId) && row.localId.equals(listener.getLocalId())) {
                                listener.onResponse(row);
                                matchedListener = listener;
                            } else if (!TextUtils.isEmpty(row.uuid) && row.uuid.equals(listener.getUuid())) {
                                listener.onResponse(row);
                                matchedListener = listener;
                            }
                        }
                    }
                }
                // Removal waits until iteration ends, because removing from the HashSet inside the
                // for-each would throw ConcurrentModificationException; it drops the last listener
                // that matched.
                if (matchedListener != null) {
                    this.removeListener(matchedListener);
                }
            }
        }
    }
}
