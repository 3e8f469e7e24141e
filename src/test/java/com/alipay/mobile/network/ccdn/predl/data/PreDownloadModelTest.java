package com.alipay.mobile.network.ccdn.predl.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The validity check a pre-download task is built on: it passes only a model whose sync model
 * carries its resource info, which the task reads for its priority and tag.
 */
@RunWith(RobolectricTestRunner.class)
public class PreDownloadModelTest {

    @Test
    public void onlyAModelWithItsResourceIsValid() {
        PreDownloadModel statusOnly = new PreDownloadModel();
        statusOnly.taskStatusInfo = new PreDownloadModel.TaskStatusInfo();
        assertFalse(statusOnly.checkValid());

        PreDownloadModel model = new PreDownloadModel();
        model.taskStatusInfo = new PreDownloadModel.TaskStatusInfo();
        model.syncTaskModel = new PreDownloadModel.SyncTaskModel();
        assertFalse(model.checkValid());

        model.syncTaskModel.resource_info = new PreDownloadModel.ResInfo();
        model.syncTaskModel.resource_info.url = "https://cdn.example.com/pkg/a.js";
        assertTrue(model.checkValid());
    }
}
