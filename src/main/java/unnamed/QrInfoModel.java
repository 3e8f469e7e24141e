/*
 * Holds the text QrInfoDialog displays, plus a ScanResult set through setInfo.
 */
package unnamed;

public class QrInfoModel {
    private String content;
    private ScanResult info;

    public void setContent(String content) {
        this.content = content;
    }

    public void setInfo(ScanResult info) {
        this.info = info;
    }

    public String getContent() {
        return content;
    }
}
