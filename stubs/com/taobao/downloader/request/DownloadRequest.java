// Stand-in for the maker's downloader SDK: a batch download in its readable form (see request.a_2).
package com.taobao.downloader.request;

import java.util.List;

public class DownloadRequest {
    public List<Item> downloadList;
    public Param downloadParam;
}
