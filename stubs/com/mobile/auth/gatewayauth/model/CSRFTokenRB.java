// Stand-in for the maker's number-auth SDK: the CSRF token answer of the
// number-auth server, as parsed from its JSON.
package com.mobile.auth.gatewayauth.model;

public class CSRFTokenRB {
    private Response alibaba_aliqin_pns_csrf_token_response;

    public Response getAlibaba_aliqin_pns_csrf_token_response() { return alibaba_aliqin_pns_csrf_token_response; }
    public void setAlibaba_aliqin_pns_csrf_token_response(Response v) { alibaba_aliqin_pns_csrf_token_response = v; }

    public static class Response {
        private Result result;

        public Result getResult() { return result; }
        public void setResult(Result v) { result = v; }
    }

    public static class Result {
        private String code;
        private Module module;

        public String getCode() { return code; }
        public void setCode(String v) { code = v; }
        public Module getModule() { return module; }
        public void setModule(Module v) { module = v; }
    }

    public static class Module {
        private String csrf;

        public String getCsrf() { return csrf; }
        public void setCsrf(String v) { csrf = v; }
    }
}
