/*
 * Defines six string constants in one interface, so every class that references them uses
 * identical literals.
 */
package com.taobao.cainiao.logistic.hybrid;

public interface LogisticDetailJsName {
    public static final String DATA_SOURCE = "dataSource";

    /**
     * Values are compared as exact strings, including the lowercase "l" in "logistics", so they
     * must match character for character.
     */
    public static final String UPDATE_LOGISTICS_DATA = "updatelogisticsData";

    public static final String GENERATE_LOGISTICS_DATA = "generatelogisticsData";

    public static final String MODEL_BUTTON_CLICK = "modelButtonClick";

    public static final String UPLOAD_BURY_POINT_ID="uploadBuryPointId";

    public static final String UPLOAD_BURY_POINT_ID_FOR_EXPOSE="uploadBuryPointIdToExpose";

}
