package com.milavan.wireless.ads.view.float_view.red_package.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The answer to MtopCnactivitycenterFeedsactivityQueryexpandProgressCnRequest: the expansion
 * progress in data.result.
 */
public class MtopCnactivitycenterFeedsactivityQueryexpandProgressCnResponse extends BaseOutDo {
    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private AdRpBallQueryExpandProgressData result;

        public AdRpBallQueryExpandProgressData getResult() {
            return result;
        }

        public void setResult(AdRpBallQueryExpandProgressData result) {
            this.result = result;
        }
    }
}
