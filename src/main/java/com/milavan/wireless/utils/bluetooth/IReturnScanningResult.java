/*
 * Callback for ScanningArroundIbeacon: one setup result code, then the major and minor of each
 * matching beacon.
 */
package com.milavan.wireless.utils.bluetooth;

public interface IReturnScanningResult {
	public void returnCreateResult(int result);

	public void returnScanningResult(boolean result, int major, int minor);
}
