package com.milavan.wireless.taokouling;

import com.milavan.wireless.taokouling.mtop.MtopTaobaoSharepasswordQuerypasswordRequest;
import com.milavan.wireless.taokouling.mtop.MtopTaobaoSharepasswordQuerypasswordResponse;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Asks the share-password service what a copied text stands for and tells the listener the share
 * it opens, or why there is none.
 */
public class TaoKouLingQuerypasswordAPI {

    public interface IQueryPasswordListener {
        void onSuccess(MtopTaobaoSharepasswordQuerypasswordResponse outputDo);

        void onFail(String string);
    }

    private IQueryPasswordListener queryPasswordListener;

    public void setQueryPasswordListener(IQueryPasswordListener listener) {
        this.queryPasswordListener = listener;
    }

    public void queryPassword(String text) {
        MtopTaobaoSharepasswordQuerypasswordRequest request = new MtopTaobaoSharepasswordQuerypasswordRequest();
        request.setPasswordContent(text);
        RemoteBusiness.build(request).registeListener(new IRemoteListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
                if (queryPasswordListener == null) {
                    return;
                }
                MtopTaobaoSharepasswordQuerypasswordResponse data = pojo instanceof QuerypasswordOutDo ? ((QuerypasswordOutDo) pojo).getData() : null;
                if (data != null) {
                    queryPasswordListener.onSuccess(data);
                } else {
                    queryPasswordListener.onFail("no share for this text");
                }
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                if (queryPasswordListener != null) {
                    queryPasswordListener.onFail(response == null ? null : response.getRetMsg());
                }
            }
        }).startRequest(QuerypasswordOutDo.class);
    }

    /** The service's answer: the share behind the password as its data. */
    public static class QuerypasswordOutDo extends BaseOutDo {
        private MtopTaobaoSharepasswordQuerypasswordResponse data;

        @Override
        public MtopTaobaoSharepasswordQuerypasswordResponse getData() {
            return data;
        }

        public void setData(MtopTaobaoSharepasswordQuerypasswordResponse data) {
            this.data = data;
        }
    }
}
