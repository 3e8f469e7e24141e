/*
 * Validates call arguments through a fluent chain: checker() creates fresh state, and each check
 * method tests one argument and returns the same instance so further checks can follow. A failed
 * check sets argOk to false and appends one line to errorMsg, so messages pile up in call order.
 * argOk is never set back to true, so one failure fails the whole chain. After the chain, the
 * caller reads isArgOk() and getErrorMsg(). Every check except checkDataStr rejects only null.
 */
package com.taobao.acds.database;

import com.alibaba.fastjson.JSONObject;

/**
 * 该类用于检查函数传递的参数是否合法有效
 * 调用方式：ArgChecker.checker().checkXX().checkXX()...
 */
public class ArgChecker {
    /**
     * Compared against the data string in checkDataStr, so an empty string is refused as well as
     * null.
     */
    private static final String STR_EMPTY = "";

    /**
     * Starts true and is only ever set to false by a failed check.
     */
    protected boolean argOk;

    /**
     * Starts with a header line, so getErrorMsg never returns an empty string, even when every
     * check passed.
     */
    protected StringBuffer errorMsg;

    /**
     * Private, so the only way to get state is checker(), which gives each validation chain its
     * own flag and message buffer.
     */
    private ArgChecker() {
        this.argOk = true;
        errorMsg = new StringBuffer("Error: \n");
    }

    /**
     * A new instance per call keeps failures from one validation out of the results of another.
     */
    public static ArgChecker checker() {
        return new ArgChecker();
    }

    /**
     * 取得错误信息
     *
     * @return
     */
    public String getErrorMsg() {
        return this.errorMsg.toString();
    }

    /**
     * 参数检查是否通过
     *
     * @return
     */
    public boolean isArgOk() {
        return argOk;
    }

    /**
     * 检查namespace是否合法有效
     *
     * @param namespace
     * @return
     */
    public ArgChecker checkNamespace(String namespace) {
        if (namespace == null) {
            this.argOk = false;
            errorMsg.append("namespace is null.\n");
        }
        return this;
    }

    /**
     * 检查userId是否合法有效
     *
     * @param userId
     * @return
     */
    public ArgChecker checkUserId(String userId) {
        if (userId == null) {
            this.argOk = false;
            errorMsg.append("userId is null.\n");
        }
        return this;
    }

    /**
     * 检查key是否合法有效
     *
     * @param key
     * @return
     */
    public ArgChecker checkKey(String key) {
        if (key == null) {
            this.argOk = false;
            errorMsg.append("key is null.\n");
        }
        return this;
    }

    /**
     * 检查subKey是否合法有效
     *
     * @param subKey
     * @return
     */
    public ArgChecker checkSubKey(String subKey) {
        if (subKey == null) {
            this.argOk = false;
            errorMsg.append("subKey is null.\n");
        }
        return this;
    }

    /**
     * 检查version是否合法有效
     *
     * @param version
     * @return
     */
    public ArgChecker checkVersion(String version) {
        if (version == null) {
            this.argOk = false;
            errorMsg.append("version is null.\n");
        }
        return this;
    }

    /**
     * 检查数据是否合法有效
     *
     * @param dataStr
     * @return
     */
    public ArgChecker checkDataStr(String dataStr) {
        // Rejects null and "" with different messages; for example checkDataStr("") sets argOk to
        // false and appends "data string is empty string.", while a blank value such as " "
        // passes.
        if (dataStr == null) {
            this.argOk = false;
            errorMsg.append("data string is null.\n");
        } else if (dataStr.equals(STR_EMPTY)) {
            this.argOk = false;
            errorMsg.append("data string is empty string.\n");
        }
        return this;
    }

    /**
     * 检查查询条件是否合法有效
     *
     * @param query
     * @return
     */
    public ArgChecker checkQuery(String query) {
        if (query == null) {
            this.argOk = false;
            errorMsg.append("query string is null.\n");
        }
        return this;
    }

    /**
     * 检查key的Name是否合法有效
     *
     * @param keyName
     * @return
     */
    public ArgChecker checkKeyName(String keyName) {
        if (keyName == null) {
            this.argOk = false;
            errorMsg.append("keyName string is null.\n");
        }
        return this;
    }

    /**
     * 检查传入JSON对象是否合法有效
     *
     * @param jsonObject
     * @return
     */
    public ArgChecker checkJSONObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            this.argOk = false;
            errorMsg.append("JSONObject is null.\n");
        }
        return this;
    }

    /**
     * 检查LstCmd是否合法
     *
     * @param lstCmd
     * @return
     */
    public ArgChecker checkLstCmd(Long lstCmd) {
        if (lstCmd == null) {
            this.argOk = false;
            errorMsg.append("lstCmd is null.\n");
        }
        return this;
    }
}
