// Stand-in for the maker's number-auth SDK: the config answer of the number-auth
// server (the config model, or an error code), as parsed from its JSON.
package com.mobile.auth.gatewayauth.model;

public class ConfigRB {
    private Response alibaba_aliqin_psc_query_config_response;
    private ErrorResponse error_response;

    public Response getAlibaba_aliqin_psc_query_config_response() { return alibaba_aliqin_psc_query_config_response; }
    public void setAlibaba_aliqin_psc_query_config_response(Response v) { alibaba_aliqin_psc_query_config_response = v; }
    public ErrorResponse getError_response() { return error_response; }
    public void setError_response(ErrorResponse v) { error_response = v; }

    public static class Response {
        private Result result;

        public Result getResult() { return result; }
        public void setResult(Result v) { result = v; }
    }

    public static class Result {
        private String code;
        private Object model;

        public String getCode() { return code; }
        public void setCode(String v) { code = v; }
        public Object getModel() { return model; }
        public void setModel(Object v) { model = v; }
    }

    public static class ErrorResponse {
        private int code;
        private String msg;

        public int getCode() { return code; }
        public void setCode(int v) { code = v; }
        public String getMsg() { return msg; }
        public void setMsg(String v) { msg = v; }
    }
}
