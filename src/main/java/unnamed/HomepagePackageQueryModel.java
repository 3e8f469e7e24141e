/*
 * Homepage variant of the paged package query, which supplies the homepage request type and
 * response class so the shared queryPackages and handleResponse serve this screen.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.packagelist.data.api.response.MtopHomepageQuerypackagedatalistResponse;

/**
 * 首页包裹数据查询
 */
public class HomepagePackageQueryModel extends PackageListBaseModel {

    protected static HomepagePackageQueryModel instance;

    private HomepagePackageQueryModel() {
    }

    @Override
    Class getResponseType() {
        return MtopHomepageQuerypackagedatalistResponse.class;
    }

    /**
     * Returns the base type, so callers use the shared queryPackages; the single instance is
     * created lazily under the class lock.
     */
    public synchronized static PackageListBaseModel getInstance() {
        if (instance == null) {
            instance = new HomepagePackageQueryModel();
        }
        return instance;
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_HOME_QUERY_PACKAGE_LIST.ordinal();
    }

    public void onEvent(MtopHomepageQuerypackagedatalistResponse object) {
        handleResponse(object);
    }
}
