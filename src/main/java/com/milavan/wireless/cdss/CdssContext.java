package com.milavan.wireless.cdss;

/**
 * The SDK's process-wide state under the name the newer files use; the state itself is
 * CDSSContext's.
 */
public class CdssContext extends CDSSContext {
}
