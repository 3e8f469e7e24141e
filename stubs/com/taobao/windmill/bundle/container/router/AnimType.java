/* Stand-in for the mini-app container's page transition kinds: how a page comes in when the
 * router opens it. */
package com.taobao.windmill.bundle.container.router;

public enum AnimType {
    POP
}
