/*
 * Implements L by passing every call, with its tag, message and optional Throwable, to the L
 * returned by get(), and returns that logger's int result. Nothing is cached here, so get() runs
 * on every call, and any reuse of a logger is left to the subclass. Each method first checks the
 * static $ipChange hook; when the hook is set, the call goes to its dispatch and the returned
 * Object is converted to the int result.
 */
package com.milavan.wireless.im.support;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class LogCreator implements L, Supplier<L> {
    public static transient volatile IpChange $ipChange;

    @Override
    public final int i(final String tag, final String message) {
        final IpChange ipChange= $ipChange;
        // The dispatch result is cast to Number and unboxed, so a result of any other type throws
        // ClassCastException.
        if(ipChange!=null&&ipChange instanceof IpChange){return ((Number)ipChange.ipc$dispatch("3e38e577",new Object[]{this, tag, message})).intValue();}
        return get().i(tag, message);
    }

    @Override
    public final int d(final String tag, final String message) {
        final IpChange ipChange= $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return ((Number)ipChange.ipc$dispatch("7f180e72",new Object[]{this, tag, message})).intValue();}
        return get().d(tag, message);
    }

    @Override
    public final int w(final String tag, final String message) {
        final IpChange ipChange= $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return ((Number)ipChange.ipc$dispatch("eefb3f85",new Object[]{this, tag, message})).intValue();}
        return get().w(tag, message);
    }

    /**
     * The Throwable is handed unchanged to the delegate's matching three-argument overload.
     */
    @Override
    public final int w(final String tag, final String message, final Throwable throwable) {
        final IpChange ipChange= $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return ((Number)ipChange.ipc$dispatch("818e8396",new Object[]{this, tag, message, throwable})).intValue();}
        return get().w(tag, message, throwable);
    }

    @Override
    public final int e(final String tag, final String message) {
        final IpChange ipChange= $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return ((Number)ipChange.ipc$dispatch("bb83973",new Object[]{this, tag, message})).intValue();}
        return get().e(tag, message);
    }

    /**
     * Like the other methods, this returns the delegate's int result as it stands, without
     * checking it.
     */
    @Override
    public final int e(final String tag, final String message, final Throwable throwable) {
        final IpChange ipChange= $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){return ((Number)ipChange.ipc$dispatch("152aaa68",new Object[]{this, tag, message, throwable})).intValue();}
        return get().e(tag, message, throwable);
    }
}
