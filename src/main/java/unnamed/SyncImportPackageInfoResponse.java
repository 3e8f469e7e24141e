/*
 * Result event carrying sync import package data. The one-argument constructor leaves data null,
 * so check it before use.
 */
package unnamed;

import com.milavan.wireless.mtop.response.data.SyncImportPackageInfoResponseData;

public class SyncImportPackageInfoResponse extends ApiResultEvent{
    public SyncImportPackageInfoResponseData data;

    public SyncImportPackageInfoResponse(boolean success) {
        super(success);
    }

    public SyncImportPackageInfoResponse(boolean success, SyncImportPackageInfoResponseData data) {
        super(success);
        this.data = data;
    }
}
