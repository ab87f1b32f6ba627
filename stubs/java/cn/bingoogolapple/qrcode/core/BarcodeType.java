// Stand-in for BGAQRCode's BarcodeType (which codes a scan accepts).
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ONLY_QR_CODE
}
