/*
 * Registers this app's image loader, network loader, statistics and downloader implementations
 * with the Pissarro Environment singleton, so the library's media features run on them.
 */
package com.milavan.commonlibrary.miniapp.pissarro;

import com.taobao.android.pissarro.adaptive.download.Downloader;
import com.taobao.android.pissarro.adaptive.image.ImageLoader;
import com.taobao.android.pissarro.adaptive.network.NetworkLoader;
import com.taobao.android.pissarro.adaptive.stat.Statistic;
import com.taobao.android.pissarro.external.Environment;

public class PissarroAdapter {

    /**
     * Sets one instance of each adapter right away, then installs a constructor whose methods
     * return a fresh instance per call. Both steps bind the same four classes, so whichever path
     * the library takes yields the same implementations.
     */
    public static void inject() {
        Environment.instance()
                .setImageLoader(new GuoGuoPissarroImageLoader())
                .setNetworkLoader(new MtopNetworkLoader())
                .setStatistic(new UTStatistic())
                .setDownloader(new TBDownloader());
        Environment.instance().setConstructor(new Environment.ConstructorInterface() {
            @Override
            public ImageLoader instanceImageLoader() {
                return new GuoGuoPissarroImageLoader();
            }

            @Override
            public Downloader instanceDownloader() {
                return new TBDownloader();
            }

            @Override
            public Statistic instanceStatistic() {
                return new UTStatistic();
            }

            @Override
            public NetworkLoader instanceNetworkLoader() {
                return new MtopNetworkLoader();
            }
        });

    }

}
