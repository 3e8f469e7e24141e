/*
 * Parent for the list row models: subclasses inherit Serializable, IMTOPDataObject and TAG. TAG
 * holds the runtime subclass's simple name, so a PackageInfoDTO instance gets "PackageInfoDTO".
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * 包裹列表相关的基础model
 * 主要被继承
 *
 */
public class BasePackageModel implements Serializable,IMTOPDataObject{
    protected final String TAG = getClass().getSimpleName();
}
