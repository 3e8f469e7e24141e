// Stand-in for the maker's image CDN URL strategy (com.taobao.tao.util): the quality steps a
// picture may be asked for in. There is no image CDN here (see ImageStrategyDecider).
package com.taobao.tao.util;

public class TaobaoImageUrlStrategy {
    public enum ImageQuality {
        q30, q50, q60, q75, q90
    }
}
