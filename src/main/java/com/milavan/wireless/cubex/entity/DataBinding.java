/*
 * Models a data binding in three levels. The outer class keeps API settings as plain fields with
 * direct accessors. Its param is a ParamBeanX, which holds componentId, isGray and a nested
 * ParamBean of further string parameters. ParamBeanX and ParamBean each have their own static
 * volatile IpChange hook; while a hook is non-null, every accessor of that class forwards to
 * ipc$dispatch with a method descriptor and an array of this plus any argument, and otherwise it
 * reads or writes the field. All leaf values are strings stored unchecked, so numeric and flag
 * values reach callers as text and unset ones as null.
 */
package com.milavan.wireless.cubex.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Plain accessors without a hook: each getter returns the field and each setter stores its
 * argument, null included. apiName and apiVersion exist only here, not in
 * Children.DataBindingBean, and the two types are unrelated, so moving data between them means
 * copying fields one by one.
 */
public class DataBinding implements IMTOPDataObject {
    private String apiName;
    private String apiType;
    private String apiVersion;
    private String loadingMethods;
    private String needEcode;
    private String needLogin;
    /**
     * A ParamBeanX, whose own param is a further ParamBean; reaching a page number therefore takes
     * getParam().getParam().getPageNumber(), and either level may be null.
     */
    private ParamBeanX param;

    public String getApiName() {
        return this.apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getApiType() {
        return this.apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public String getApiVersion() {
        return this.apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getLoadingMethods() {
        return this.loadingMethods;
    }

    public void setLoadingMethods(String loadingMethods) {
        this.loadingMethods = loadingMethods;
    }

    public String getNeedEcode() {
        return this.needEcode;
    }

    public void setNeedEcode(String needEcode) {
        this.needEcode = needEcode;
    }

    public String getNeedLogin() {
        return this.needLogin;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public ParamBeanX getParam() {
        return this.param;
    }

    public void setParam(ParamBeanX paramBeanX) {
        this.param = paramBeanX;
    }

    /**
     * Middle level of the parameter tree; its hook is independent of the hook of the ParamBean
     * below it.
     */
    public static class ParamBeanX implements IMTOPDataObject {
        /**
         * Static, so one assignment affects every ParamBeanX; volatile, so a value set on one
         * thread is seen by accessors on others, and each accessor reads it once into a local.
         */
        public static transient volatile IpChange $ipChange;
        private String componentId;
        /**
         * isGray is a string, not a boolean; no parsing or default is applied.
         */
        private String isGray;
        private ParamBean param;

        public String getComponentId() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                // The descriptor "getComponentId.()Ljava/lang/String;" has the same text as in
                // Children's ParamBean, but it is sent to this class's own hook, not that one.
                return (String) ipChange.ipc$dispatch("getComponentId.()Ljava/lang/String;", new Object[]{this});
            }
            return this.componentId;
        }

        public void setComponentId(String componentId) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Written only when the hook is null; with a hook set, this method leaves
                // componentId at its previous value.
                this.componentId = componentId;
            } else {
                ipChange.ipc$dispatch("setComponentId.(Ljava/lang/String;)V", new Object[]{this, componentId});
            }
        }

        public String getIsGray() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getIsGray.()Ljava/lang/String;", new Object[]{this});
            }
            return this.isGray;
        }

        public void setIsGray(String isGray) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Stores the text unchanged, so "true", "1" and "" are all kept as given.
                this.isGray = isGray;
            } else {
                ipChange.ipc$dispatch("setIsGray.(Ljava/lang/String;)V", new Object[]{this, isGray});
            }
        }

        public ParamBean getParam() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                // The cast target is DataBinding$ParamBeanX$ParamBean, matching the descriptor's
                // binary name; a result of Children's ParamBean type would fail this cast with
                // ClassCastException.
                return (ParamBean) ipChange.ipc$dispatch("getParam.()Lcom/milavan/wireless/cubex/entity/DataBinding$ParamBeanX$ParamBean;", new Object[]{this});
            }
            return this.param;
        }

        public void setParam(ParamBean paramBean) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Keeps the caller's ParamBean by reference, so edits made to it afterwards are
                // visible through getParam.
                this.param = paramBean;
            } else {
                ipChange.ipc$dispatch("setParam.(Lcom/milavan/wireless/cubex/entity/DataBinding$ParamBeanX$ParamBean;)V", new Object[]{this, paramBean});
            }
        }

        /**
         * Shares its simple name with Children.DataBindingBean.ParamBean but is an unrelated
         * class; import or qualify it as DataBinding.ParamBeanX.ParamBean to get this one.
         */
        public static class ParamBean implements IMTOPDataObject {
            /**
             * Second hook in this file; setting it reroutes every getter and setter of ParamBean,
             * but the two public fields below are read and written directly and bypass it.
             */
            public static transient volatile IpChange $ipChange;
            private String appName;
            private String channel;
            private String cityCode;
            private String dataScene;
            private String edition;
            private String extendParam;
            /**
             * Coordinates are kept as text; nothing here parses them or checks their range, so a
             * caller needing numbers must convert them and handle null or bad input.
             */
            private String latitude;
            private String longitude;
            @JSONField(name = "nbnetflow-pit")
            public String nbnetflow_pit;
            /**
             * Same mapping for "nbnetflow-scene"; like the field above, it is public with no
             * accessor, so writes never pass through $ipChange.
             */
            @JSONField(name = "nbnetflow-scene")
            public String nbnetflow_scene;
            /**
             * offset, pageNumber and pageSize are strings, so no arithmetic or bounds check is
             * done; "0", "-1" or "" are stored exactly as given.
             */
            private String offset;
            private String pageNumber;
            private String pageSize;
            private String pit;
            private String scene;
            private String sourceApp;
            private String spmc;
            /**
             * Its accessors are gettMallItemIds and settMallItemIds, keeping the lowercase t after
             * get and set.
             */
            private String tMallItemIds;
            private String tppIndex;

            /**
             * With $ipChange set, the answer comes from ipc$dispatch on
             * "getPageNumber.()Ljava/lang/String;" with {this}, cast to String; otherwise it comes
             * from the field.
             */
            public String getPageNumber() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getPageNumber.()Ljava/lang/String;", new Object[]{this});
                }
                return this.pageNumber;
            }

            /**
             * With no hook, the text is stored as is, so setPageNumber("2") followed by
             * getPageNumber() yields "2"; with a hook set, the value goes to ipc$dispatch and
             * pageNumber is not written here.
             */
            public void setPageNumber(String pageNumber) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.pageNumber = pageNumber;
                } else {
                    ipChange.ipc$dispatch("setPageNumber.(Ljava/lang/String;)V", new Object[]{this, pageNumber});
                }
            }

            /**
             * Returns the stored text, or null if it was never set; no default page size is
             * supplied.
             */
            public String getPageSize() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getPageSize.()Ljava/lang/String;", new Object[]{this});
                }
                return this.pageSize;
            }

            /**
             * No check that the size is positive or numeric; "0" and "abc" are both stored.
             */
            public void setPageSize(String pageSize) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.pageSize = pageSize;
                } else {
                    ipChange.ipc$dispatch("setPageSize.(Ljava/lang/String;)V", new Object[]{this, pageSize});
                }
            }

            /**
             * cityCode is read from the field only while the hook is null; the dispatch result is
             * cast to String, throwing ClassCastException for any other type.
             */
            public String getCityCode() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getCityCode.()Ljava/lang/String;", new Object[]{this});
                }
                return this.cityCode;
            }

            public void setCityCode(String cityCode) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.cityCode = cityCode;
                } else {
                    ipChange.ipc$dispatch("setCityCode.(Ljava/lang/String;)V", new Object[]{this, cityCode});
                }
            }

            /**
             * tppIndex is opaque text here; no index arithmetic happens in this class.
             */
            public String getTppIndex() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getTppIndex.()Ljava/lang/String;", new Object[]{this});
                }
                return this.tppIndex;
            }

            public void setTppIndex(String tppIndex) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.tppIndex = tppIndex;
                } else {
                    ipChange.ipc$dispatch("setTppIndex.(Ljava/lang/String;)V", new Object[]{this, tppIndex});
                }
            }

            /**
             * The descriptor text is a literal copied from the method name, "gettMallItemIds";
             * renaming the method does not update it.
             */
            public String gettMallItemIds() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("gettMallItemIds.()Ljava/lang/String;", new Object[]{this});
                }
                return this.tMallItemIds;
            }

            public void settMallItemIds(String tMallItemIds) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.tMallItemIds = tMallItemIds;
                } else {
                    ipChange.ipc$dispatch("settMallItemIds.(Ljava/lang/String;)V", new Object[]{this, tMallItemIds});
                }
            }

            public String getChannel() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getChannel.()Ljava/lang/String;", new Object[]{this});
                }
                return this.channel;
            }

            public void setChannel(String channel) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.channel = channel;
                } else {
                    ipChange.ipc$dispatch("setChannel.(Ljava/lang/String;)V", new Object[]{this, channel});
                }
            }

            public String getAppName() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getAppName.()Ljava/lang/String;", new Object[]{this});
                }
                return this.appName;
            }

            public void setAppName(String appName) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.appName = appName;
                } else {
                    ipChange.ipc$dispatch("setAppName.(Ljava/lang/String;)V", new Object[]{this, appName});
                }
            }

            /**
             * pit is unrelated to the public nbnetflow_pit field: it has separate storage, and
             * only this one goes through the hook.
             */
            public String getPit() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getPit.()Ljava/lang/String;", new Object[]{this});
                }
                return this.pit;
            }

            public void setPit(String pit) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.pit = pit;
                } else {
                    ipChange.ipc$dispatch("setPit.(Ljava/lang/String;)V", new Object[]{this, pit});
                }
            }

            /**
             * offset is returned as stored; combining it with pageNumber or pageSize is left to
             * callers.
             */
            public String getOffset() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getOffset.()Ljava/lang/String;", new Object[]{this});
                }
                return this.offset;
            }

            public void setOffset(String offset) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.offset = offset;
                } else {
                    ipChange.ipc$dispatch("setOffset.(Ljava/lang/String;)V", new Object[]{this, offset});
                }
            }

            /**
             * scene is separate from both dataScene and nbnetflow_scene; each holds its own value.
             */
            public String getScene() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getScene.()Ljava/lang/String;", new Object[]{this});
                }
                return this.scene;
            }

            public void setScene(String scene) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.scene = scene;
                } else {
                    ipChange.ipc$dispatch("setScene.(Ljava/lang/String;)V", new Object[]{this, scene});
                }
            }

            /**
             * This spmc is separate from the spmc field of Children; setting one does not update
             * the other.
             */
            public String getSpmc() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getSpmc.()Ljava/lang/String;", new Object[]{this});
                }
                return this.spmc;
            }

            public void setSpmc(String spmc) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.spmc = spmc;
                } else {
                    ipChange.ipc$dispatch("setSpmc.(Ljava/lang/String;)V", new Object[]{this, spmc});
                }
            }

            public String getEdition() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getEdition.()Ljava/lang/String;", new Object[]{this});
                }
                return this.edition;
            }

            public void setEdition(String edition) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.edition = edition;
                } else {
                    ipChange.ipc$dispatch("setEdition.(Ljava/lang/String;)V", new Object[]{this, edition});
                }
            }

            public String getDataScene() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getDataScene.()Ljava/lang/String;", new Object[]{this});
                }
                return this.dataScene;
            }

            public void setDataScene(String dataScene) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.dataScene = dataScene;
                } else {
                    ipChange.ipc$dispatch("setDataScene.(Ljava/lang/String;)V", new Object[]{this, dataScene});
                }
            }

            /**
             * extendParam is held as one opaque string; no inner structure is parsed here.
             */
            public String getExtendParam() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getExtendParam.()Ljava/lang/String;", new Object[]{this});
                }
                return this.extendParam;
            }

            public void setExtendParam(String extendParam) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.extendParam = extendParam;
                } else {
                    ipChange.ipc$dispatch("setExtendParam.(Ljava/lang/String;)V", new Object[]{this, extendParam});
                }
            }

            public String getSourceApp() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getSourceApp.()Ljava/lang/String;", new Object[]{this});
                }
                return this.sourceApp;
            }

            public void setSourceApp(String sourceApp) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.sourceApp = sourceApp;
                } else {
                    ipChange.ipc$dispatch("setSourceApp.(Ljava/lang/String;)V", new Object[]{this, sourceApp});
                }
            }

            public String getLongitude() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getLongitude.()Ljava/lang/String;", new Object[]{this});
                }
                return this.longitude;
            }

            /**
             * No pairing with latitude is enforced; one coordinate can be set while the other
             * stays null.
             */
            public void setLongitude(String longitude) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.longitude = longitude;
                } else {
                    ipChange.ipc$dispatch("setLongitude.(Ljava/lang/String;)V", new Object[]{this, longitude});
                }
            }

            public String getLatitude() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getLatitude.()Ljava/lang/String;", new Object[]{this});
                }
                return this.latitude;
            }

            /**
             * As with every setter here, the dispatch branch passes {this, latitude} and leaves
             * the latitude field untouched.
             */
            public void setLatitude(String latitude) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.latitude = latitude;
                } else {
                    ipChange.ipc$dispatch("setLatitude.(Ljava/lang/String;)V", new Object[]{this, latitude});
                }
            }
        }
    }
}
