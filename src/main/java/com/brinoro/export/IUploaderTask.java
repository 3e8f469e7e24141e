package com.brinoro.export;

import java.util.Map;

/**
 * A file to upload: the business it is for, the file and its type, and extra metadata.
 */
public interface IUploaderTask {
    String getBizType();

    String getFilePath();

    String getFileType();

    Map<String, String> getMetaInfo();
}
