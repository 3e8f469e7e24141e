package com.milavan.wireless.cdss;

/**
 * Answers a server-initiated call: takes its data, returns the reply's data.
 */
public interface RrpcProcessor {

    String process(String data);
}
