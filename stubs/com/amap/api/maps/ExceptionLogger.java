// Stand-in for the map SDK (no registry serves it): told of errors inside the map SDK.
package com.amap.api.maps;

public interface ExceptionLogger {
    void onException(Throwable throwable);

    void onDownloaderException(int code, int subCode);
}
