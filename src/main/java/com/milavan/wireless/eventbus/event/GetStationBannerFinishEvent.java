/*
 * Carries the outcome of a banner request and its banner list, and exposes each banner's image and
 * link as parallel string arrays. The arrays are sized once in the constructor and refilled on
 * every getter call, so index j of either array matches banner j of the list.
 */
package com.milavan.wireless.eventbus.event;

import android.text.TextUtils;

import com.milavan.wireless.mtop.business.datamodel.CNBanner;
import com.pnf.dex2jar0;

import java.util.List;

public class GetStationBannerFinishEvent extends BaseEvent{

    private List<CNBanner> result;
    private String[] imageUrls;
    private String[] linkUrls;

    public GetStationBannerFinishEvent(boolean isSuccess, List<CNBanner> result) {
        super(isSuccess);
        this.result = result;
        // A null or empty list leaves both arrays null, so both getters then return null instead
        // of an empty array.
        if(result != null && result.size() > 0){
            imageUrls = new String[result.size()];
            linkUrls = new String[result.size()];
        }
    }

    public List<CNBanner> getResult() {
        return result;
    }

    public String[] getImageUrls(){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if(imageUrls != null){
            CNBanner cnBanner = null;
            for(int j = 0; j < result.size(); j++){
                cnBanner = result.get(j);
                // A null banner or an empty image becomes "", which keeps positions aligned:
                // banners [A, null, C] give [imageA, "", imageC].
                if(cnBanner != null && !TextUtils.isEmpty(cnBanner.image)){
                    imageUrls[j] = cnBanner.image;
                }else {
                    imageUrls[j] = "";
                }
            }
        }

        return imageUrls;
    }

    public String[] getLinkUrls(){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if(linkUrls != null){
            CNBanner cnBanner = null;
            for(int j=0;j < result.size(); j++){
                cnBanner = result.get(j);
                if(cnBanner != null && !TextUtils.isEmpty(cnBanner.link)){
                    linkUrls[j] = cnBanner.link;
                }else {
                    linkUrls[j] = "";
                }
            }
        }

        return linkUrls;
    }
}
