/*
 * Result event describing an express company. Its name, code and id are fixed at construction,
 * while a from string and a logo URL are set afterward through setters.
 */
package unnamed;

public class ExpressCompanyResponse extends ApiResultEvent {

    /**
     * Null until setFrom is called; the constructor does not set it.
     */
    private String from;
    private boolean showName = false;
    private String companyName;
    private String companyCode;
    private String companyId;
    /**
     * Null until setLogoUrl is called; the constructor does not set it.
     */
    private String logoUrl;
    private boolean showLogo = false;

    /**
     * The argument order is name, code, id.
     */
    public ExpressCompanyResponse(boolean success, String companyName,String companyCode, String companyId) {
        super(success);
        this.companyName = companyName;
        this.companyCode = companyCode;
        this.companyId = companyId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logo) {
        this.logoUrl = logo;
    }
}
