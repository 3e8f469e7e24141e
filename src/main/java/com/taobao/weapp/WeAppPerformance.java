/*
 * Holds one page load's metrics as public fields, filled in by WeAppPerformanceManager. Timestamps
 * come from System.currentTimeMillis and memory values are in kilobytes. toString flattens the
 * reported subset into a comma-separated key=value string, which is what gets logged and tracked.
 */
package com.taobao.weapp;

/**
 * Weapp的性能指标
 *
 */
public class WeAppPerformance {

    /** 时间单位为毫秒 */

    public static final String DEFAULT = "暂无";



    /** 业务的名字 */
    public String bizType = DEFAULT;

    /** 页面名字 */
    public String pageName = DEFAULT;

    /** 模块名称 */
    public String moduleName = DEFAULT;

    /**
     * Null until loadFinish copies the engine's render type; toString then prints DEFAULT in its
     * place.
     */
    public WeAppRenderType renderType;

    /** 协议字符串大小 KB为单位 */
    public long protocolSize;

    /** 请求时间 */
    public long requestTime;

    /** 解析时间 */
    public long parseTime;

    /** 渲染时间 */
    public long renderTime;

    /** 总时间 */
    public long totalTime;

    /** 控件最大深度 */
    public int viewDeep;

    /** 控件数量 */
    public int viewCount;

    /** SDK 版本 */
    public String sdkVersion = WeAppConfig.SDK_VERSION;

    /** 渲染引擎版本 */
    public String renderEngineVersion = WeAppConfig.CLIENT_VERSION + "";

    /** 是否懒加载 */
    public boolean isLazyLoad = false;

    /** 是否使用组件库 */
    public boolean isUseComLib = false;

    // =================================================================================
    // 以下为内部耗时统计点

    /** 请求 */
    public long requestStartTime;
    /**
     * Each phase keeps raw start and end samples; only the derived time and memory differences are
     * meant for reporting.
     */
    public long requestEndTime;
    public long requestStartMemory;
    public long requestEndMemory;
    /**
     * End minus start memory; it can be negative if garbage collection freed heap between the two
     * samples.
     */
    public long requestMemory;

    /** 解析 */
    public long parseStartTime;
    public long parseEndTime;
    public long parseStartMemory;
    public long parseEndMemory;
    public long parseMemory;

    /** 渲染 */
    public long renderStartTime;
    public long renderEndTime;
    public long renderStartMemory;
    public long renderEndMemory;
    public long renderMemory;

    /** 整体WA */
    public long loadStartTime;
    public long loadEndTime;
    public long loadStartMemory;
    public long loadEndMemory;
    /**
     * Used-heap change in KB from construction of the manager to loadFinish.
     */
    public long totalMemory;
    @Override
    public String toString() {

        // Output is key=value pairs joined by commas with no trailing comma, in the form
        // bizType=...,pageName=...,totalMemory=N. The raw start and end samples, requestMemory and
        // renderMemory are left out.
        StringBuilder sb = new StringBuilder();

        sb.append("bizType").append("=").append(bizType).append(",");
        sb.append("pageName").append("=").append(pageName).append(",");
        sb.append("moduleName").append("=").append(moduleName).append(",");
        sb.append("renderType").append("=").append((renderType != null ? renderType.getTypeId() : DEFAULT)).append(",");
        sb.append("protocolSize").append("=").append(protocolSize).append(",");
        sb.append("requestTime").append("=").append(requestTime).append(",");
        sb.append("parseTime").append("=").append(parseTime).append(",");
        sb.append("renderTime").append("=").append(renderTime).append(",");
        sb.append("totalTime").append("=").append(totalTime).append(",");
        sb.append("viewDeep").append("=").append(viewDeep).append(",");
        sb.append("viewCount").append("=").append(viewCount).append(",");
        sb.append("sdkVersion").append("=").append(sdkVersion).append(",");
        sb.append("renderEngineVersion").append("=").append(renderEngineVersion).append(",");
        sb.append("isLazyLoad").append("=").append(isLazyLoad).append(",");
        sb.append("isUseComLib").append("=").append(isUseComLib).append(",");
        sb.append("parseMemory").append("=").append(parseMemory).append(",");
        sb.append("totalMemory").append("=").append(totalMemory);

        return sb.toString();
    }
}
