/*
 * Reply carrying one phone number beside BaseResult's fields, read-only from code.
 */
package com.dallelin.shepaiiot.APIModel.System;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;

public class CustomerServiceInfo extends BaseResult {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
