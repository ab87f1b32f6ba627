// Stand-in for the Hiflying SmartLink SDK's SmartLinkedModule (a module that joined the Wi-Fi).
package com.hiflying.smartlink;

public class SmartLinkedModule {
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
