/* Stand-in for the mini-app (windmill) native JS bridge type (no JS engine runs here). */
package com.taobao.windmill.bridge;

public interface IWMLBridge {
}
