/*
 * Queries personal info for a data scene with an extra parameter, tagged with this model's request
 * type and parsed into GetPersonalInfoResponse. The handler ignores every ApiError.
 */
package unnamed;

import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.model.request.GetPersonalInfoRequest;
import com.milavan.wireless.mvp.model.response.GetPersonalInfoResponse;

public class PersonalInfoApi extends BaseMtopModel {

    @Override
    public int getRequestType() {
        return ECNMtopRequestType.API_GET_PERSONAL_INFO.ordinal();
    }

    public void query(String dataScene, String extendParam) {
        GetPersonalInfoRequest request = new GetPersonalInfoRequest();
        // Both strings are copied onto the request as given. Null or empty values are not checked
        // here.
        request.setDataScene(dataScene);
        request.setExtendParam(extendParam);
        MtopRequestDispatcher.send(request, getRequestType(), GetPersonalInfoResponse.class);
    }

    @SuppressWarnings("unused")
    public void onEvent(ApiError event) {
        // do nothing
    }

}
