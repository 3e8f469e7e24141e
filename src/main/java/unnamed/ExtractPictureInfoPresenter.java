/*
 * Sends a picture URL to CNMtopUtil for contact extraction and reports the outcome as a
 * PictureAddressEvent on the default EventBus. The presenter registers itself before each request
 * so its onEvent methods receive the reply. It unregisters after the first success or the first
 * error matching its request type.
 */
package unnamed;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.mtop.request.ExtractPictureInfoRequest;
import com.milavan.wireless.mtop.response.MtopMilavanStationStationsendExtractContactInfoResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import de.greenrobot.event.EventBus;
import com.milavan.wireless.mvp.model.impl.mtop.common.CNMtopUtil;

public class ExtractPictureInfoPresenter {

    public CNMtopUtil mMtopUtil;

    public ExtractPictureInfoPresenter() {

        mMtopUtil = new CNMtopUtil(MilavanApplication.getInstance());

    }


    public void requestExtractPictureInfo(String imgURL) {

        // EventBus treats registering a subscriber twice as an error, hence the check when
        // requests overlap.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ExtractPictureInfoRequest request = new ExtractPictureInfoRequest();
        request.imgURL = imgURL;
        mMtopUtil.request(request, getRequestType(), MtopMilavanStationStationsendExtractContactInfoResponse.class);
    }


    /**
     * Takes any response of this type posted while registered, with its data becoming
     * pictureAddress.
     */
    public void onEvent(MtopMilavanStationStationsendExtractContactInfoResponse event) {

        PictureAddressEvent resultEvent = new PictureAddressEvent(true);
        resultEvent.pictureAddress = event.data;
        EventBus.getDefault().post(resultEvent);
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ApiError apiError) {
        // Errors for other request types are ignored and leave the presenter registered.
        if (apiError.getRequestType() == getRequestType()) {

            PictureAddressEvent resultEvent = new PictureAddressEvent(false);
            EventBus.getDefault().post(resultEvent);
            EventBus.getDefault().unregister(this);
        }
    }


    protected int getRequestType() {
        return ECNMtopRequestType.API_EXTRACT_PICTURE_INFO.ordinal();
    }
}
