/*
 * Holds one child entry as strings plus two nested beans: DataBindingBean, which nests a ParamBean
 * carrying a component id, and ExtraInfoBean. The outer class reads and writes its fields
 * directly. Each nested class keeps its own static volatile IpChange hook. While that hook is
 * non-null, the class's accessors pass the call to ipc$dispatch with a method descriptor string
 * and an argument array starting with this; otherwise they use the field. ExtraInfoBean's
 * dinamicTemplateVersion pair skips the hook. Because the hook is static, setting it changes every
 * instance of that one nested class but not the other classes.
 */
package com.milavan.wireless.cubex.entity;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Accessors here do no checking: a setter stores whatever it gets, null included, and a field
 * never set reads back as null, so callers must handle null for each attribute.
 */
public class Children implements IMTOPDataObject {
    private String arrangement;
    private String componentType;
    /**
     * Typed as the nested DataBindingBean, not the top-level DataBinding, which has more fields
     * and a different param type; since neither class extends the other, values cannot be assigned
     * across the two.
     */
    private DataBindingBean dataBinding;
    private ExtraInfoBean extraInfo;
    private String id;
    private String renderType;
    private String spmc;
    private String templateUrl;
    private String type;
    private String version;

    public String getArrangement() {
        return arrangement;
    }

    public void setArrangement(String arrangement) {
        this.arrangement = arrangement;
    }

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public DataBindingBean getDataBinding() {
        return dataBinding;
    }

    public void setDataBinding(DataBindingBean dataBinding) {
        this.dataBinding = dataBinding;
    }

    public ExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public String getSpmc() {
        return spmc;
    }

    public void setSpmc(String spmc) {
        this.spmc = spmc;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Its flags needLogin and needEcode are stored as strings, not booleans, so no conversion or
     * default happens here; a missing value stays null and the caller decides how to read it.
     */
    public static class DataBindingBean implements IMTOPDataObject {
        /**
         * One hook for all DataBindingBean instances; each accessor copies it to a local first so
         * that the null test and the dispatch use the same reference even if another thread
         * replaces the volatile value between the two.
         */
        public static transient volatile IpChange $ipChange;
        private String apiType;
        private String loadingMethods;
        private String needEcode;
        private String needLogin;
        private ParamBean param;

        public String getApiType() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                // In the descriptor "getApiType.()Ljava/lang/String;", getApiType is the method
                // name, the empty parentheses mean no parameters and the trailing part means a
                // String return. The dispatch result is cast to String, so a non-String result
                // throws ClassCastException.
                return (String) ipChange.ipc$dispatch("getApiType.()Ljava/lang/String;", new Object[]{this});
            }
            // A static reference field starts as null, so unless something assigns the hook, this
            // direct read is the path taken.
            return this.apiType;
        }

        public void setApiType(String apiType) {
            IpChange ipChange = $ipChange;
            // This is the inverse of the getter's test: the direct store runs when the hook is
            // null. Otherwise this method never writes apiType, so if the hook is later cleared,
            // getApiType returns the value from before this call.
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.apiType = apiType;
            } else {
                ipChange.ipc$dispatch("setApiType.(Ljava/lang/String;)V", new Object[]{this, apiType});
            }
        }

        public String getLoadingMethods() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getLoadingMethods.()Ljava/lang/String;", new Object[]{this});
            }
            return this.loadingMethods;
        }

        public void setLoadingMethods(String loadingMethods) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.loadingMethods = loadingMethods;
            } else {
                // Arguments go as {this, loadingMethods}: the receiver first, then the new value,
                // matching the one String parameter in the descriptor "(Ljava/lang/String;)V",
                // where V denotes a void return.
                ipChange.ipc$dispatch("setLoadingMethods.(Ljava/lang/String;)V", new Object[]{this, loadingMethods});
            }
        }

        public String getNeedEcode() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getNeedEcode.()Ljava/lang/String;", new Object[]{this});
            }
            return this.needEcode;
        }

        public void setNeedEcode(String needEcode) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.needEcode = needEcode;
            } else {
                ipChange.ipc$dispatch("setNeedEcode.(Ljava/lang/String;)V", new Object[]{this, needEcode});
            }
        }

        public String getNeedLogin() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getNeedLogin.()Ljava/lang/String;", new Object[]{this});
            }
            return this.needLogin;
        }

        public void setNeedLogin(String needLogin) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.needLogin = needLogin;
            } else {
                ipChange.ipc$dispatch("setNeedLogin.(Ljava/lang/String;)V", new Object[]{this, needLogin});
            }
        }

        public ParamBean getParam() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                // In the descriptor, Children$DataBindingBean$ParamBean is the JVM binary name:
                // slashes separate packages and each $ marks one level of nesting, so the cast
                // target is this file's ParamBean, not DataBinding's.
                return (ParamBean) ipChange.ipc$dispatch("getParam.()Lcom/milavan/wireless/cubex/entity/Children$DataBindingBean$ParamBean;", new Object[]{this});
            }
            return this.param;
        }

        public void setParam(ParamBean paramBean) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Stores the reference as given, so the caller's ParamBean is shared and later
                // changes to it show through getParam.
                this.param = paramBean;
            } else {
                ipChange.ipc$dispatch("setParam.(Lcom/milavan/wireless/cubex/entity/Children$DataBindingBean$ParamBean;)V", new Object[]{this, paramBean});
            }
        }

        /**
         * Carries only componentId and has its own hook, separate from DataBindingBean's, so
         * setting one hook leaves the other class on the direct path.
         */
        public static class ParamBean implements IMTOPDataObject {
            public static transient volatile IpChange $ipChange;
            private String componentId;

            public String getComponentId() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return (String) ipChange.ipc$dispatch("getComponentId.()Ljava/lang/String;", new Object[]{this});
                }
                return this.componentId;
            }

            public void setComponentId(String componentId) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    this.componentId = componentId;
                } else {
                    ipChange.ipc$dispatch("setComponentId.(Ljava/lang/String;)V", new Object[]{this, componentId});
                }
            }
        }
    }

    /**
     * Four string fields with no validation of URL or version format; three accessor pairs go
     * through this class's hook and one does not.
     */
    public static class ExtraInfoBean implements IMTOPDataObject {
        public static transient volatile IpChange $ipChange;
        private String androidDinamicCdnUrl;
        private String dinamicTemplateVerion;
        /**
         * Separate from dinamicTemplateVerion above: each has its own accessors, and writing one
         * leaves the other unchanged, so code must pick the spelling it means.
         */
        private String dinamicTemplateVersion;
        private String iosDinamicCdnUrl;

        public String getAndroidDinamicCdnUrl() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getAndroidDinamicCdnUrl.()Ljava/lang/String;", new Object[]{this});
            }
            return this.androidDinamicCdnUrl;
        }

        public void setAndroidDinamicCdnUrl(String androidDinamicCdnUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.androidDinamicCdnUrl = androidDinamicCdnUrl;
            } else {
                ipChange.ipc$dispatch("setAndroidDinamicCdnUrl.(Ljava/lang/String;)V", new Object[]{this, androidDinamicCdnUrl});
            }
        }

        public String getDinamicTemplateVerion() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getDinamicTemplateVerion.()Ljava/lang/String;", new Object[]{this});
            }
            return this.dinamicTemplateVerion;
        }

        public void setDinamicTemplateVerion(String dinamicTemplateVerion) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.dinamicTemplateVerion = dinamicTemplateVerion;
            } else {
                ipChange.ipc$dispatch("setDinamicTemplateVerion.(Ljava/lang/String;)V", new Object[]{this, dinamicTemplateVerion});
            }
        }

        /**
         * Unlike its neighbours, this pair never consults $ipChange, so setting the hook does not
         * reroute it; it always reads and writes the field.
         */
        public String getDinamicTemplateVersion() {
            return this.dinamicTemplateVersion;
        }

        public void setDinamicTemplateVersion(String dinamicTemplateVersion) {
            this.dinamicTemplateVersion = dinamicTemplateVersion;
        }

        public String getIosDinamicCdnUrl() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (String) ipChange.ipc$dispatch("getIosDinamicCdnUrl.()Ljava/lang/String;", new Object[]{this});
            }
            return this.iosDinamicCdnUrl;
        }

        /**
         * Hooked like setAndroidDinamicCdnUrl, unlike the version pair above; while the hook is
         * set, iosDinamicCdnUrl is not written here.
         */
        public void setIosDinamicCdnUrl(String iosDinamicCdnUrl) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                this.iosDinamicCdnUrl = iosDinamicCdnUrl;
            } else {
                ipChange.ipc$dispatch("setIosDinamicCdnUrl.(Ljava/lang/String;)V", new Object[]{this, iosDinamicCdnUrl});
            }
        }
    }
}
