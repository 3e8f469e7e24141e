/* Stand-in for the mini-app kit's user token answer: the token the gateway issues for account
 * linking. */
package com.alibaba.triver.alibaba.api.ucc;

import java.io.Serializable;

public class UserTokenModel implements Serializable {
    public String userToken;
}
