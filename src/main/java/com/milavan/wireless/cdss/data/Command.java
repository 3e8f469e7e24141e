/*
 * Plain holder for a command's protocol, version and type; toString prints all three, quoting the
 * two strings.
 */
package com.milavan.wireless.cdss.data;

public class Command {

    /**
     * 协议编号
     */
    public    String protocol;

    /**
     * 协议版本
     */
    public String version;

    /**
     * 命令类型
     */
    public int commandType;

    @Override
    public String toString() {
        return "Command{" +
            "protocol='" + protocol + '\'' +
            ", version='" + version + '\'' +
            ", commandType=" + commandType +
            '}';
    }
}
