/* Stand-in for the mini-app kit's page: its app and whether it is the app's home page. */
package com.alibaba.triver.kit.api;

public interface Page {
    TinyApp getApp();

    boolean isHomePage();
}
