package unnamed;

/**
 * Posted when a logistics company was picked: its name, code, phone and logo, and the page the
 * picker was opened from.
 */
public class CompanySelectEvent {

    private boolean success;
    private String companyName;
    private String companyCode;
    private String serviceTel;
    private String logoUrl;
    private String from;

    public CompanySelectEvent(boolean success, String companyName, String companyCode, String serviceTel) {
        this.success = success;
        this.companyName = companyName;
        this.companyCode = companyCode;
        this.serviceTel = serviceTel;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCompanyLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
