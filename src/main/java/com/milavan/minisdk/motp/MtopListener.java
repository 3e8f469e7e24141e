package com.milavan.minisdk.motp;

import com.milavan.wireless.mini.mtop.CNMtopListener;

import java.util.List;
import java.util.Map;

/**
 * Hears a mini-app SDK gateway request (the app's CNMtopListener).
 */
public interface MtopListener extends CNMtopListener<MNMtopResponse> {

    @Override
    void onSuccess(MNMtopResponse result, Map<String, List<String>> headers);

    @Override
    void onFail(String code, String msg, Map<String, List<String>> headers);
}
