// Stand-in for the maker's downloader SDK: names the file of a download that names none.
package com.taobao.downloader.inner;

public interface IFileNameGenerator {
    String generate(String url);
}
