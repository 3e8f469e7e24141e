/*
 * One value per stage, selected by CommonUtil.getEnvValue using GlobalVar.mode.
 */
package com.milavan.wireless.init;

public interface IEnvEnum {
  String prodValue();

  String devValue();

  String testValue();
}
