package com.milavan.wireless.trace.packageimport;

/**
 * Hands out the import tracer of the moment, asked for only when an import starts, so a view can
 * be given its page's path before that path is known.
 */
public interface TracerProvider {

    PackageImportTracer onTrace();
}
