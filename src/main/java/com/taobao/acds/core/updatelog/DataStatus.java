package com.taobao.acds.core.updatelog;

/**
 * What Checker finds for an update-log item in the local store: present, its row missing (the
 * key's sync status full or not), its object missing, or a sub version that does not follow.
 */
public enum DataStatus {
    OK,
    NOT_EXIST,
    NOT_EXIST_FULL,
    OBJ_NOT_EXIST,
    VERSION_ERROR
}
