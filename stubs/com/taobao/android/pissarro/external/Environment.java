/* Stand-in for the Pissarro environment: keeps the image loader, network loader, statistic,
 * downloader and their constructor that the app injects. */
package com.taobao.android.pissarro.external;

import com.taobao.android.pissarro.adaptive.download.Downloader;
import com.taobao.android.pissarro.adaptive.image.ImageLoader;
import com.taobao.android.pissarro.adaptive.network.NetworkLoader;
import com.taobao.android.pissarro.adaptive.stat.Statistic;

public class Environment {

    /** Makes a fresh adapter of each kind when the picker needs one. */
    public interface ConstructorInterface {
        ImageLoader instanceImageLoader();

        Downloader instanceDownloader();

        Statistic instanceStatistic();

        NetworkLoader instanceNetworkLoader();
    }

    private static final Environment INSTANCE = new Environment();

    private ImageLoader imageLoader;
    private NetworkLoader networkLoader;
    private Statistic statistic;
    private Downloader downloader;
    private ConstructorInterface constructor;

    public static Environment instance() {
        return INSTANCE;
    }

    public static Environment getInstance() {
        return INSTANCE;
    }

    public Environment setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Environment setNetworkLoader(NetworkLoader networkLoader) {
        this.networkLoader = networkLoader;
        return this;
    }

    public Environment setStatistic(Statistic statistic) {
        this.statistic = statistic;
        return this;
    }

    public Environment setDownloader(Downloader downloader) {
        this.downloader = downloader;
        return this;
    }

    public Environment setConstructor(ConstructorInterface constructor) {
        this.constructor = constructor;
        return this;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public NetworkLoader getNetworkLoader() {
        return networkLoader;
    }

    public Statistic getStatistic() {
        return statistic;
    }

    public Downloader getDownloader() {
        return downloader;
    }

    public ConstructorInterface getConstructor() {
        return constructor;
    }
}
