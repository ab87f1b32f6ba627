/*
 * Adds a pin code to the inherited token data; ApplianceService.getPinCode returns this type and
 * several endpoints take it as their body.
 */
package com.dallelin.shepaiiot.APIModel.Common;

public class ApplianceBody extends TokenInfo {
    private String pinCode;

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }
}
