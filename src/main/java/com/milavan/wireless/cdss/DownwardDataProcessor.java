package com.milavan.wireless.cdss;

import com.milavan.wireless.cdss.data.DownwardDataEntity;

/**
 * A business's handler for one topic's downward rows; false keeps a row for a later replay.
 */
public interface DownwardDataProcessor {

    boolean processData(DownwardDataEntity entity);
}
