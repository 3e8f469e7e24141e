/*
 * Lazily created singleton that requests the home page notify cards and reports the outcome as a
 * ShuffleCardEvent on the event bus. A response yields a successful event carrying the card list.
 * An MTOP error whose request type matches this model's yields a failed event. Outgoing requests
 * and the error filter both use the ordinal of API_QUERY_GUOGUO_NOTIFY_CARDS, which ties errors to
 * this request.
 */
package unnamed;

import com.milavan.wireless.mtop.datamodel.HomepageNotifyCardEntity;
import com.milavan.wireless.mtop.request.MtopNbmarketcenterBannerwrapperQueryguoguonotifycardsRequest;
import com.milavan.wireless.mtop.response.MtopNbmarketcenterBannerwrapperQueryguoguonotifycardsResponse;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.List;
import com.milavan.wireless.mvp.model.impl.mtop.BaseMtopModel;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;

public class NotifyCardModel extends BaseMtopModel {

    private static NotifyCardModel instance;

    private NotifyCardModel(){
    }

    public static synchronized NotifyCardModel getInstance() {
        if (instance == null) {
            instance = new NotifyCardModel();
        }
        return instance;
    }

    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_QUERY_GUOGUO_NOTIFY_CARDS.ordinal();
    }

    public void queryNotifyCards() {
        MtopNbmarketcenterBannerwrapperQueryguoguonotifycardsRequest request =
                new MtopNbmarketcenterBannerwrapperQueryguoguonotifycardsRequest();
        // The feature field is sent as an empty JSON object.
        request.setFeature("{}");

        mMtopUtil.sendRequest(request, getRequestType(),
                MtopNbmarketcenterBannerwrapperQueryguoguonotifycardsResponse.class);
    }

    public void onEvent(MtopNbmarketcenterBannerwrapperQueryguoguonotifycardsResponse response) {
        // The card list is passed on as it arrives, whether it is empty or null.
        List<HomepageNotifyCardEntity> data = response.getData().result;
        ShuffleCardEvent mShuffleCardEvent = new ShuffleCardEvent(true, data);
        mEventBus.post(mShuffleCardEvent);
    }

    public void onEvent(MtopErrorEvent event) {
        // Errors from other request types are ignored here.
        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new ShuffleCardEvent(false));
        }
    }
}
