/*
 * Base Runnable that carries a fixed string tag and a mutable int traffic tag, which defaults to
 * 0.
 */
package com.milavan.wireless.concurrent;

public abstract class TaggedRunnable implements Runnable{
    public final String mTag;
    public int mTrafficTag = 0;

    public TaggedRunnable(String tag) {
        mTag = tag;
    }

    public TaggedRunnable(String tag, int trafficTag) {
        mTag = tag;
        mTrafficTag = trafficTag;
    }

    public void setTrafficTag(int trafficTagByType) {
        mTrafficTag = trafficTagByType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // With the tag sync, the result is the full class name followed by @sync.
        builder.append(getClass().getName());
        builder.append("@");
        builder.append(mTag);
        return builder.toString();
    }
}
