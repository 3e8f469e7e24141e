/*
 * Result event carrying imported package data. The one-argument constructor leaves data null, so
 * readers must check it first.
 */
package unnamed;

import com.milavan.wireless.mtop.response.data.ImportPackageInfoData;

public class ImportPackageInfoResponse extends ApiResultEvent {


    public ImportPackageInfoData data;

    public ImportPackageInfoResponse(boolean success) {
        super(success);
    }

    public ImportPackageInfoResponse(boolean success, ImportPackageInfoData data) {
        super(success);
        this.data = data;
    }
}
