/*
 * Instruction-name strings as public static constants; each constant's value is spelled exactly
 * like its own identifier.
 */
package com.dallelin.shepaiiot.APIModel.Appliance;

/**
 * 设备指令名称
 */

public final class IPCCommand {
    //订阅
    public static final String subscribe= "subscribe";
    //打开, 关闭
    public static final String on= "on";
    public static final String off= "off";
    //节能, 舒适
    public static final String energySaving= "energySaving";
    /**
     * Values are compared as exact, case-sensitive strings, so changing a spelling changes which
     * instruction the name denotes.
     */
    public static final String comfort= "comfort";
    //童锁
    public static final String babyLock= "babyLock";
    //烘干
    public static final String drying= "drying";
    //防冻
    public static final String antifreezing= "antifreezing";
    //设置节能上限
    public static final String energySavingToplimit= "energySavingToplimit";
    //设置舒适上限
    public static final String comfortToplimit= "comfortToplimit";
    //休假/工作
    public static final String workVacationSign = "workVacationSign";
    //设置温度
    public static final String setTemperature= "setTemperature";
}
