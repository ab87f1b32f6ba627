// Stand-in for the Hiflying SmartLink SDK's ISmartLinker (sends Wi-Fi settings to a module).
package com.hiflying.smartlink;

import android.content.Context;

public interface ISmartLinker {
    void setTimeoutPeriod(int timeoutPeriod);

    void setOnSmartLinkListener(OnSmartLinkListener listener);

    void start(Context context, String password, String... ssid) throws Exception;

    void stop();
}
