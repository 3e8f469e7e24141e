/*
 * Holds the app key for each stage; CommonUtil.getEnvValue chooses between the values.
 */
package com.milavan.wireless.init;

public enum ApiEnvEnum implements IEnvEnum {
  APPKEY("YOUR_APP_KEY", "YOUR_APP_KEY","YOUR_TEST_APP_KEY");

  private String prodUrl;
  private String testUrl;
  private String devUrl;

  /**
   * The arguments are prod, dev, test: the second feeds devValue and the third feeds testValue.
   */
  ApiEnvEnum(String prodUrl, String devUrl, String oneProductTestUrl) {
    this.prodUrl = prodUrl;
    this.testUrl = oneProductTestUrl;
    this.devUrl = devUrl;
  }

  @Override
  public String prodValue() {
    return prodUrl;
  }

  @Override
  public String devValue() {
    return devUrl;

  }

  @Override
  public String testValue() {
    return testUrl;
  }

}
