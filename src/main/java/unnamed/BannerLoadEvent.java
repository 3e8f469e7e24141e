package unnamed;

/**
 * The home banners that a BannerRequester got: the banner list event of the banner API, handed to
 * the banner loader.
 */
public class BannerLoadEvent extends ApiResultEvent {
    private final BannerListEvent source;

    public BannerLoadEvent(BannerListEvent source) {
        super(source.isSuccess());
        this.source = source;
        setSystemError(source.isSystemError());
    }

    public String[] getImageUrls() {
        return source.getImageUrls();
    }

    public String[] getLinkUrls() {
        return source.getLinkUrls();
    }

    public String[] getActionIds() {
        return source.getActionIds();
    }

    public String getContentMd5() {
        return source.getContentMd5();
    }
}
