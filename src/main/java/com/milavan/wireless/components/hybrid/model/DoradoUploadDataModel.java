/*
 * Upload input on HybridBaseModel: a topic and its data string.
 */
package com.milavan.wireless.components.hybrid.model;

public class DoradoUploadDataModel extends HybridBaseModel {

    public String topic;
    public String doradoData;
}
