// Stand-in for the maker's downloader SDK: a batch download, its items (jmD) and options (jmE).
package com.taobao.downloader.request;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public List<b> jmD = new ArrayList<>();
    public e jmE = new e();

    public a_2() {
    }

    public a_2(String url) {
        jmD.add(new b(url));
    }
}
