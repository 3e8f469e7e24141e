package com.brinoro.export;

/**
 * A finished upload: where the file can now be fetched.
 */
public interface ITaskResult {
    String getFileUrl();
}
