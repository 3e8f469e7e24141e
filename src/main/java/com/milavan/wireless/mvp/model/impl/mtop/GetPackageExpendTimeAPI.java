/*
 * Looks up extra information for a set of packages and posts the resulting item list as a
 * PackageExtraInfoEvent. getPackageExtraInfo turns the id set into one comma-separated string
 * through contactPackageId and submits it with this class's request type. The response handler
 * passes the result list from the data straight to the event. A MtopErrorEvent with this request
 * type produces a failed event with no list.
 */
package com.milavan.wireless.mvp.model.impl.mtop;

import android.text.TextUtils;

import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.eventbus.event.PackageExtraInfoEvent;
import com.milavan.wireless.mtop.business.request.MtopCnwirelessPackageServiceQueryPackageExtraInfoRequest;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessPackageServiceQueryPackageExtraInfoResponse;
import com.milavan.wireless.mtop.business.response.data.PackageExtraInfoItem;
import com.milavan.wireless.mvp.model.IGetPackageExpendTimeAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;

import java.util.List;
import java.util.Set;

public class GetPackageExpendTimeAPI extends BaseAPI implements IGetPackageExpendTimeAPI{

    static final String TAG = GetPackageExpendTimeAPI.class.getSimpleName();

    private static GetPackageExpendTimeAPI mInstance;
    public static synchronized GetPackageExpendTimeAPI getInstance(){
        if(mInstance==null){
            mInstance = new GetPackageExpendTimeAPI();
        }
        return mInstance;
    }

    private GetPackageExpendTimeAPI(){

    }



    @Override
    protected int getRequestType() {
        return ECNMtopRequestType.API_package_extra_info.ordinal();
    }

    @Override
    public void getPackageExtraInfo(Set<Long> packageIds) {

        MtopCnwirelessPackageServiceQueryPackageExtraInfoRequest request = new MtopCnwirelessPackageServiceQueryPackageExtraInfoRequest();
        request.setIds(contactPackageId(packageIds));
        mMtopUtil.request(request
                , getRequestType(), MtopCnwirelessPackageServiceQueryPackageExtraInfoResponse.class);
    }

    // Joins the package ids with commas
    private String contactPackageId(Set<Long> packageIds){
        StringBuffer packageBuffer = new StringBuffer();
        // A null or empty set gives an empty string, and getPackageExtraInfo still sends the
        // request with that empty id string.
        if(packageIds ==null || packageIds.isEmpty()){
            return "";
        }
        for (Long packageId : packageIds) {
            // The buffer is empty only before the first id is appended, so every id after the
            // first gets a leading comma. For a set that iterates 12 then 40, the result is 12,40.
            // The order follows the set's iteration order.
            if(TextUtils.isEmpty(packageBuffer)){
                packageBuffer.append(packageId);
            }else {
                packageBuffer.append(",").append(packageId);
            }

        }

        return packageBuffer.toString();
    }

    public void onEvent(MtopCnwirelessPackageServiceQueryPackageExtraInfoResponse response){
        // The result list is forwarded as is, so a null result reaches subscribers as a null
        // packageExtraInfoItemList.
        List<PackageExtraInfoItem> packageExtraInfoItems = response.getData().getResult();
        PackageExtraInfoEvent event = new PackageExtraInfoEvent(true);
        event.packageExtraInfoItemList = packageExtraInfoItems;
        mEventBus.post(event);
    }

    public void onEvent(MtopErrorEvent event){
        if (event.getRequestType() == getRequestType()) {
            mEventBus.post(new PackageExtraInfoEvent(false));
        }
    }
}
