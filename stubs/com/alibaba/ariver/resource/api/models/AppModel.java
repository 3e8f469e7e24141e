/* Stand-in for the mini-app kernel (a host program): a mini app as the kernel knows it: id, version and package information. */
package com.alibaba.ariver.resource.api.models;

public class AppModel {
    private String appId;
    private String appVersion;
    private AppInfoModel appInfoModel = new AppInfoModel();

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public AppInfoModel getAppInfoModel() {
        return appInfoModel;
    }

    public void setAppInfoModel(AppInfoModel appInfoModel) {
        this.appInfoModel = appInfoModel;
    }

    private ContainerModel containerInfo;

    public ContainerModel getContainerInfo() {
        return containerInfo;
    }

    public void setContainerInfo(ContainerModel containerInfo) {
        this.containerInfo = containerInfo;
    }

    private PermissionModel permissionModel;

    public PermissionModel getPermissionModel() {
        return permissionModel;
    }

    public void setPermissionModel(PermissionModel permissionModel) {
        this.permissionModel = permissionModel;
    }

    private com.alibaba.fastjson.JSONObject extendInfos;

    /** The app's extra settings its info carries (its biz type, offline cache info...). */
    public com.alibaba.fastjson.JSONObject getExtendInfos() {
        return extendInfos;
    }

    public void setExtendInfos(com.alibaba.fastjson.JSONObject extendInfos) {
        this.extendInfos = extendInfos;
    }
}
