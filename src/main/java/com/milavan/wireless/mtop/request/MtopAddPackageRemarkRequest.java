/*
 * Request object for the package-remark Mtop call, with public fields for the API name, version
 * and two flags preset to fixed values. The call's data is the package id, waybill number, cpCode,
 * order code, remark text and app name. Callers may write these fields directly or use the
 * setters, and each setter hands its call to $ipChange instead when a handler is set there.
 */
package com.milavan.wireless.mtop.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 为包裹打备注
 * Mtop:mtop.milavan.lpc.packageservice.remark.add
 *
 * @version 1.0
 */
public class MtopAddPackageRemarkRequest implements IMTOPDataObject {
    /**
     * When non-null, each setter below passes the instance and its argument to this handler's
     * ipc$dispatch and returns without writing the field.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * default : mtop.milavan.lpc.packageservice.remark.add
     */
    public String API_NAME = "mtop.milavan.lpc.packageservice.remark.add";
    /**
     * default : 1.0
     */
    public String VERSION = "1.0";
    /**
     * default : true
     */
    public boolean NEED_ECODE = true;
    /**
     * default : true
     */
    public boolean NEED_SESSION = true;
    /**
     * 包裹id
     */
    public long packageId = 0L;
    /**
     * 包裹运单号
     */
    public String mailNo = null;
    /**
     * 快递公司cpCode
     */
    public String cpCode = null;
    /**
     * 订单号
     */
    public String orderCode = null;
    /**
     * 用户打的备注
     */
    public String remark = null;
    /**
     * 应用名称
     */
    public String appName = null;

    /**
     * 包裹id
     */
    public void setPackageId(long packageId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // The long argument is boxed to Long so it fits in the Object array.
            ipChange.ipc$dispatch("129fccbe", new Object[]{this, packageId});
            return;
        }
        this.packageId = packageId;
    }

    /**
     * 包裹运单号
     */
    public void setMailNo(String mailNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d8d58feb", new Object[]{this, mailNo});
            return;
        }
        // The reference is stored as given; null is accepted and matches the field's starting
        // value.
        this.mailNo = mailNo;
    }

    /**
     * 快递公司cpCode
     */
    public void setCpCode(String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d4ec1c8d", new Object[]{this, cpCode});
            return;
        }
        this.cpCode = cpCode;
    }

    /**
     * 订单号
     */
    public void setOrderCode(String orderCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("979ab5ea", new Object[]{this, orderCode});
            return;
        }
        this.orderCode = orderCode;
    }

    /**
     * 用户打的备注
     */
    public void setRemark(String remark) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("12f2a793", new Object[]{this, remark});
            return;
        }
        // The remark text is stored unmodified, with no length or empty-string check.
        this.remark = remark;
    }

    /**
     * 应用名称
     */
    public void setAppName(String appName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b790109b", new Object[]{this, appName});
            return;
        }
        // Like the other data fields, appName stays null unless set here or written directly.
        this.appName = appName;
    }
}
