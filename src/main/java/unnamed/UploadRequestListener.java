/*
 * Listener waiting on one upload, identified by topic, local id and uuid, that receives its
 * matching response row.
 */
package unnamed;

import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponseDataRow;

public interface UploadRequestListener {
    String getUuid();
    String getLocalId();
    void onResponse(UpwardRequestResponseDataRow dataRow);
    String getTopic();
}
