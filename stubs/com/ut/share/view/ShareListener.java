// Stand-in for the share SDK's listener (com.ut.share): told each step and the outcome of a share.
package com.ut.share.view;

import com.ut.share.ShareResponse;

public interface ShareListener {
    void onResponse(ShareResponse response);
}
