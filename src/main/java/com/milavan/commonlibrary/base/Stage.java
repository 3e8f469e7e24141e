/*
 * Lists deployment stages, each with a string key. get maps a key back to its stage by exact,
 * case-sensitive match, and returns null for an unknown or null key.
 */
package com.milavan.commonlibrary.base;

public enum Stage {

  /**
   * 测试环境
   */
  TEST("test"),

  /**
   * 预发环境
   */
  PRE("pre"),

  /**
   * 正式环境
   */
  ONLINE("online");


  private String value;

  Stage(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }

  public static Stage get(String val) {
    for (Stage stage : Stage.values()) {
      if (stage.getValue().equals(val)) {
        return stage;
      }
    }
    return null;
  }

}
