package com.milavan.cnloginsdk.network.responseData;

/**
 * A company the signed-in user works for: its name, the user's employee id there, and whether it
 * is the one picked in the company list.
 */
public class CnCompanyInfo {
    private String enterpriseName;
    private Long employeeId;
    private boolean selected;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public Long getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Long employeeId) {
        this.employeeId = employeeId;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
