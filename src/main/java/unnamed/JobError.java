package unnamed;

import com.taobao.windmill.bundle.container.core.AppInfoModel;

/**
 * Why a mini-app launch step failed: the code and message, and what the error page shows (text,
 * sub text, logo); the app info that came with the failure, and where to go instead when the app
 * is downgraded.
 */
public class JobError {
    public String errorCode;
    public String errorMsg;
    public String errorInfo;
    public String errorSubInfo;
    public String errorLogo;
    public AppInfoModel appInfoModel;
    public DowngradeInfo downgradeInfo;

    /** The page to open instead of the app, or the button the error page offers. */
    public static class DowngradeInfo {
        public String downgradeUrl;
        public boolean needButton;
        public String buttonText;
        public String buttonUrl;
    }
}
