package unnamed;

import android.app.Activity;

import com.milavan.wireless.mtop.request.MtopCnwirelessCnlogisticdetailserviceQuerypackagemapmodelinfoRequest;
import com.milavan.wireless.mtop.response.MtopCnwirelessCnlogisticdetailserviceQuerypackagemapmodelinfoResponse;
import com.milavan.wireless.mtop.response.data.PackageMapModeInfo;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The logistic map page's presenter: asks the gateway for the package's map mode by its order
 * code. An answer with data updates the page, one without data or a business failure shows the
 * retry view, a network or system failure the no-network view.
 */
public class LogisticMapPresenter extends BasePresenter implements IRemoteBaseListener {
    private final LogisticMapView mView;
    private final Activity mActivity;

    public LogisticMapPresenter(LogisticMapView view, Activity activity) {
        this.mView = view;
        this.mActivity = activity;
    }

    public void loadData(String orderCode) {
        MtopCnwirelessCnlogisticdetailserviceQuerypackagemapmodelinfoRequest request = new MtopCnwirelessCnlogisticdetailserviceQuerypackagemapmodelinfoRequest();
        request.setOrderCode(orderCode);
        RemoteBusiness.build(request).registeListener(this).reqContext(mActivity)
                .startRequest(MtopCnwirelessCnlogisticdetailserviceQuerypackagemapmodelinfoResponse.class);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
        PackageMapModeInfo data = pojo instanceof MtopCnwirelessCnlogisticdetailserviceQuerypackagemapmodelinfoResponse
                ? ((MtopCnwirelessCnlogisticdetailserviceQuerypackagemapmodelinfoResponse) pojo).getData() : null;
        if (data == null) {
            mView.updateNullData();
        } else {
            mView.update(data);
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object requestContext) {
        mView.updateNullData();
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
        mView.updateNetworkError();
    }
}
