// Stand-in for the maker's number-auth SDK: the body of a token request (no
// fields of its own; the request id and device info are added around it).
package com.mobile.auth.gatewayauth.model;

public class VaildRequest {
}
