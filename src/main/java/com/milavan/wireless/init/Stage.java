/*
 * Deployment stages with lowercase string values used as mode names.
 */
package com.milavan.wireless.init;

public enum Stage {
  TEST("test"),

  PRE("pre"),

  ONLINE("online");

  private String value;

  Stage(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }

  /**
   * Case-sensitive lookup; an unknown value returns null.
   */
  public static Stage get(String value) {
    for (Stage stage : Stage.values()) {
      if (stage.getValue().equals(value)) {
        return stage;
      }
    }
    return null;
  }
}
