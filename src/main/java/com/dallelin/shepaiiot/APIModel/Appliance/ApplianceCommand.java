/*
 * Request body for sending one instruction to an appliance: an instruction name, its value and a
 * pattern name, added to the fields inherited from ApplianceBody.
 */
package com.dallelin.shepaiiot.APIModel.Appliance;

import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;

/**
 * 设置设备指令
 */

public class ApplianceCommand extends ApplianceBody {

    /**
     * Name and value start as empty strings rather than null; patternName starts as null.
     */
    private String instructionName = "";
    private String instructionVal = "";
    private String patternName;

    public String getInstructionName() {
        return instructionName;
    }

    public String getInstructionVal() {
        return instructionVal;
    }

    public String getPatternName() {
        return patternName;
    }

    public void setInstructionName(String instructionName) {
        this.instructionName = instructionName;
    }

    public void setInstructionVal(String instructionVal) {
        this.instructionVal = instructionVal;
    }

    public void setPatternName(String patternName) {
        this.patternName = patternName;
    }
}
