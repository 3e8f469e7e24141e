// Stand-in for the maker's real-identity SDK: the tracking service that takes a verification's log
// records (an analytics sink; the host that runs a verification hands one in).
package com.alibaba.security.realidentity.service.track;

import com.alibaba.security.realidentity.service.track.model.TrackLog;

public interface TrackService {
    void track(String verifyToken, TrackLog trackLog);
}
