/*
 * Serializable description of one package operation button: its text, image address, mark and
 * whether to show a red point.
 */
package com.milavan.wireless.common.bean.pacakge;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageOperationItem implements Serializable, IMTOPDataObject {

    public boolean showRedPoint;

    /**
     * 按钮文案
     */
    public String buttonText;

    /**
     * 按钮图片地址
     */
    public String buttonImageUrl;

    public String buttonMark;

}
