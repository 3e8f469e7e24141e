package com.milavan.wireless.cdss.core;

/**
 * DoradoExecutorService under the name the facades use.
 */
public class CdssExecutor extends DoradoExecutorService {
}
