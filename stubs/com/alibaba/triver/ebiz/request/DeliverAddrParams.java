/* Stand-in for the mini-app kit's delivery address request parameters: the place to look near and,
 * when known, the address asked for (the user must be signed in). */
package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.kit.api.model.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class DeliverAddrParams extends RequestParams {
    public double longitude;
    public double latitude;
    public long addressId;

    public DeliverAddrParams() {
        this.api = "mtop.taobao.miniapp.deliver.address.get";
        this.needLogin = true;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("longitude", String.valueOf(longitude));
        map.put("latitude", String.valueOf(latitude));
        if (addressId != 0) {
            map.put("addressId", String.valueOf(addressId));
        }
        return map;
    }
}
