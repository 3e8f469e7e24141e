/*
 * Impression entry added to RtbOption.imp. fastjson writes aNative under the key native, giving
 * {"id":"553_android","native":{"request":{"assets":[{"id":1,"img":{"type":3,"w":W,"h":H}}]}}},
 * with W and H the screen size read when the Img is created.
 */
package com.milavan.wireless.homepage.rpc.rtb.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.milavan.commonlibrary.utils.SystemUtil;
import com.milavan.wireless.MilavanApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RtbImp implements Serializable {
    public String id = "553_android";
    /**
     * 序列化为native字段
     */
    @JSONField(name = "native")
    public Native aNative = new Native();

    public static class Native implements Serializable {
        public Request request = new Request();
    }

    public static class Request implements Serializable {
        /**
         * 请求1个素材
         */
        public List<Asset> assets = new ArrayList<>();

        /**
         * Every Request starts with exactly one asset, id 1, whose Img carries the current screen
         * size.
         */
        public Request() {
            Asset asset = new Asset();
            asset.id = 1;
            assets.add(asset);
        }
    }

    public static class Asset implements Serializable {
        public int id;
        public Img img = new Img();
    }

    public static class Img implements Serializable {
        public int type = 3;
        public int w = SystemUtil.getScreenWidth(MilavanApplication.getInstance());
        public int h = SystemUtil.getScreenHeight(MilavanApplication.getInstance());
    }
}
