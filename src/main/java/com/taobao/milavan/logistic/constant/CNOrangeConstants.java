/*
 * Holds a default configuration as a JSON object keyed by numeric strings ("1", "2", "4", "5",
 * "10"). Each entry gives the title, jump url, icon url and tag text of one station pick-up
 * option, for use when no other config is supplied.
 */
package com.taobao.milavan.logistic.constant;

public class CNOrangeConstants {

    public static final String ORANGE_CONFIG_STATION_PICK_UP_FETCH_DEFAULT_CONFIG = "{\"1\":{\"title\":\"一键取件\",\"url\":\"guoguo://go/take_express\",\"iconUrl\":\"https://gw.alicdn.com/tfs/TB14TKLfBv0gK0jSZKbXXbK2FXa-48-48.png\",\"tagText\":\"免取件码\"},\"2\":{\"title\":\"身份码取件\",\"url\":\"guoguo://go/take_express\",\"iconUrl\":\"https://gw.alicdn.com/tfs/TB17qSMfxn1gK0jSZKPXXXvUXXa-48-48.png\",\"tagText\":\"更快捷\"},\"10\":{\"title\":\"身份码取件\",\"url\":\"guoguo://go/station_code\",\"iconUrl\":\"https://gw.alicdn.com/tfs/TB17qSMfxn1gK0jSZKPXXXvUXXa-48-48.png\",\"tagText\":\"更快捷\"},\"4\":{\"title\":\"拍照取件\",\"url\":\"guoguo://go/take_express\",\"iconUrl\":\"https://gw.alicdn.com/tfs/TB1foeLfET1gK0jSZFrXXcNCXXa-48-48.png\",\"tagText\":\"更快捷\"},\"5\":{\"title\":\"排号取件\",\"url\":\"guoguo://go/take_express\",\"iconUrl\":\"https://gw.alicdn.com/tfs/TB1e.eOfuP2gK0jSZFoXXauIVXa-48-48.png\",\"tagText\":\"更快捷\"}}";


}
