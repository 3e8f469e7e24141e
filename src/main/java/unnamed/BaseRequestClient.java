package unnamed;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Builds one gateway call from its parameters: the subclass names the API and version, may adjust
 * the request and the call, and turns the answer's body into its result type.
 */
public abstract class BaseRequestClient<E extends RequestParams, T extends Serializable> {

    protected E mParams;
    protected MtopBusiness mMtopBusiness;

    public BaseRequestClient(E params) {
        mParams = params;
        MtopRequest request = new MtopRequest();
        request.setApiName(getApiName());
        request.setVersion(getApiVersion());
        request.setData(JSON.toJSONString(params != null ? params.toMap() : new HashMap<String, String>()));
        configMtopRequest(request);
        mMtopBusiness = MtopBusiness.build(request);
        HashMap<String, String> headers = params != null ? params.getHeaders() : null;
        if (headers != null && !headers.isEmpty()) {
            mMtopBusiness.headers(headers);
        }
        configRemoteBusiness(mMtopBusiness);
    }

    protected abstract String getApiName();

    protected abstract String getApiVersion();

    protected abstract T configSuccessResponse(String response);

    protected abstract T configFailureResponse(String response);

    protected void configMtopRequest(MtopRequest mtopRequest) {
    }

    protected void configRemoteBusiness(MtopBusiness mtopBusiness) {
    }

    /**
     * A successful answer's body goes to configSuccessResponse, any other to configFailureResponse.
     */
    protected MtopResponseWrapper.MtopResult<T> buildResponse(MtopResponse response) {
        byte[] bytes = response != null ? response.getBytedata() : null;
        String body = bytes != null ? new String(bytes, Charset.forName("UTF-8")) : null;
        if (response != null && response.isApiSuccess()) {
            return new MtopResponseWrapper.MtopResult<T>(true, configSuccessResponse(body));
        }
        return new MtopResponseWrapper.MtopResult<T>(false, configFailureResponse(body));
    }
}
