/*
 * Serializable data object holding a version, a domain, a domain type, an environment mode, a
 * degraded flag and an optional fail-over policy. isValid checks only version, domain and envMode.
 * The two toString methods render the fields for logging, with the policy printed through its own
 * toString.
 */
package mtopsdk.mtop.dispatch;

import java.io.Serializable;

import mtopsdk.common.util.StringUtils;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;

@Deprecated
public class DispatchConfig implements Serializable, IMTOPDataObject {

    private static final long serialVersionUID = -6455831092302149596L;

    public String version;

    /**
     * mtop domain
     */
    public String domain;

    /**
     * domain type {@link DispatchConfig.DomainTypeEnum}
     *
     */
    public DomainTypeEnum domainType = DomainTypeEnum.ASERVER;

    /**
     * 指定协议相关 env <br>
     *
     * <p>
     * {@link mtopsdk.mtop.domain.EnvModeEnum#ONLINE } 线上环境 <br>
     */
    public EnvModeEnum envMode = EnvModeEnum.ONLINE;

    /**
     * 通道是否降级
     */
    public boolean degraded = false;

    /**
     * 失败切换策略
     */
    public FailOverStrategy failOverStrategy;

    /**
     * 检查数据合法性
     *
     * @return true：合法； false：非法
     */
    public boolean isValid() {
        // True only when version and domain are neither null nor blank by StringUtils.isBlank and
        // envMode is set. domainType, degraded and failOverStrategy are not checked, so a config
        // with a null policy still passes.
        return !StringUtils.isBlank(this.version)
                && !StringUtils.isBlank(this.domain)
                && null != this.envMode;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing DispatchConfig (config.new
     * FailOverStrategy()), and serializing it also serializes that enclosing config.
     */
    public class FailOverStrategy implements Serializable {

        private static final long serialVersionUID = 6196244944613294204L;

        /**
         * 是否打开失败切换方案
         */
        public boolean isEnableFailOver = false;

        /**
         * 失败次数
         */
        public long failed_times;

        /**
         * 失败周期
         */
        public long failed_period;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("FailOverStrategy [");

            sb.append(" isEnableFailOver=").append(this.isEnableFailOver);
            sb.append(", failed_times=").append(this.failed_times);
            sb.append(", failed_period=").append(this.failed_period);

            sb.append("]");

            return sb.toString();
        }

    }

    public enum DomainTypeEnum {
        /**
         * Each constant carries a lowercase string returned by getDomainType; ASERVER is the
         * default for the domainType field.
         */
        ASERVER("aserver"), WJAS("wjas"), DEFAULT("default");

        private DomainTypeEnum(String domainType) {
            this.domainType = domainType;
        }

        private String domainType;

        public String getDomainType() {
            return this.domainType;
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DispatchConfig [");

        sb.append(" version=").append(this.version);
        sb.append(", domain=").append(this.domain);
        // Appends the enum constant's name, such as ASERVER, rather than the lowercase
        // getDomainType value.
        sb.append(", domainType=").append(this.domainType);
        sb.append(", envMode=").append(this.envMode);
        sb.append(", degraded=").append(this.degraded);
        // Appends "null" when no fail-over policy is set; otherwise it appends the
        // FailOverStrategy toString output.
        sb.append(", failOverStrategy=").append(this.failOverStrategy);
        sb.append("]");

        return sb.toString();
    }

}
