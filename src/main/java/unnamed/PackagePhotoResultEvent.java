package unnamed;

/**
 * The result of taking a parcel photo: whether it worked, its status code and message, the
 * photo's url and the mail number read from it.
 */
public class PackagePhotoResultEvent {

    public boolean isSuccess;
    public int statusCode;
    public String errorMsg;
    public String url;
    public String mailNo;

    public PackagePhotoResultEvent() {
    }

    public PackagePhotoResultEvent(boolean isSuccess, String url, int statusCode, String errorMsg, String mailNo) {
        this.isSuccess = isSuccess;
        this.url = url;
        this.statusCode = statusCode;
        this.errorMsg = errorMsg;
        this.mailNo = mailNo;
    }
}
