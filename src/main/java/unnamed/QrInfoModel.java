package unnamed;

/**
 * Holds the text QrInfoDialog shows. info is stored but has no getter.
 */
public class QrInfoModel {
    private String content;
    private ScanResultInfo info;

    public void setContent(String content) {
        this.content = content;
    }

    public void setInfo(ScanResultInfo info) {
        this.info = info;
    }

    public String getContent() {
        return content;
    }
}
