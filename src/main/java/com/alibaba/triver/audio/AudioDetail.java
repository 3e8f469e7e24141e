package com.alibaba.triver.audio;

/**
 * Global music play information class
 */
public class AudioDetail {
    /**
     * The fields are public and unchecked. If url is null, play() prepares nothing.
     */
    public String artist;
    //歌名
    public String title;
    //专辑名字
    public String epName;
    //专辑封面url
    public String coverUrl;
    //播放的url
    public String url;
    //是否循环
    public boolean loop;
    //音频的h5的url
    public String webUrl;
    //音频的名字
    public String name;
}
