// Stand-in for the maker's image decoder library (pexode): told after each decode whether it had
// to fall back (to the system decoder, off ashmem, off inBitmap reuse).
package com.taobao.pexode.common;

public interface DegradeEventListener {
    void onDegraded2System(boolean degraded);

    void onDegraded2NoAshmem(boolean degraded);

    void onDegraded2NoInBitmap(boolean degraded);
}
