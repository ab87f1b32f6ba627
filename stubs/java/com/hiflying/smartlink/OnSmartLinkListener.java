// Stand-in for the Hiflying SmartLink SDK's OnSmartLinkListener.
package com.hiflying.smartlink;

public interface OnSmartLinkListener {
    void onLinked(SmartLinkedModule module);

    void onCompleted();

    void onTimeOut();
}
