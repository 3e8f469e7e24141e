/*
 * Offers a release hook whose body does nothing when called.
 */
package com.taobao.ju.track;

public class TrackStub {
    public void release() {
    }
}
