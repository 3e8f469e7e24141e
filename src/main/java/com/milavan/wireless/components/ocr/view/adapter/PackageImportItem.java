package com.milavan.wireless.components.ocr.view.adapter;

import com.milavan.wireless.ocr.manager.task.ScanResult;
import com.milavan.wireless.packagelist.remark.RemarkInfo;

/**
 * One picture of a multi-package import: the image, what the scan recognized in it (null while
 * recognition runs), the user's remark and whether the row is selected for import.
 */
public class PackageImportItem {
    public String imagePath;
    public ScanResult scanResult;
    public RemarkInfo remarkInfo;
    public boolean selected;

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }
}
