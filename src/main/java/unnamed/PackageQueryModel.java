/*
 * Package-center variant of the paged package query, which gives PackageListBaseModel its own
 * request type and response class and forwards its response to the shared handleResponse.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.packagelist.data.api.response.MtopPackageQuerypackagedatalistResponse;

/**
 * 包裹中心 包裹数据查询
 */
public class PackageQueryModel extends PackageListBaseModel{

    protected static PackageQueryModel instance;

    private PackageQueryModel() {
    }

    @Override
    Class getResponseType() {
        return MtopPackageQuerypackagedatalistResponse.class;
    }

    /**
     * Typed as the base class, and the single instance is created lazily under the class lock.
     */
    public synchronized static PackageListBaseModel getInstance() {
        if (instance == null) {
            instance = new PackageQueryModel();
        }
        return instance;
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_PACKAGE_QUERY_PACKAGE_LIST.ordinal();
    }

    public void onEvent(MtopPackageQuerypackagedatalistResponse object) {
        handleResponse(object);
    }

}
