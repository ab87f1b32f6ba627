/*
 * Gathers constants shared across the app: the server base URL and an update-check template, the
 * API success flag, Bundle keys, activity result and request codes, default temperatures and
 * pattern labels. The class has only static final fields and no methods. UPDATE_URL is a
 * String.format template with three %s slots, filled in order with user ID, token and version
 * code.
 */
package com.dallelin.shepaiiot.Util;

public final class AppConsts {
    /* APP */
    public static final String API_BASE_URL = "http://iot.vendor.example/ShepaiIot/iotApp/";
    /* API response */
    public static final String API_SUCCESS = "S";
    /* default value */
    public static final String DEFAULT_PASSWORD = "111111";
    /* bundle key */
    public static final String BUNDLE_PRDNO = "prdNo";
    /**
     * Each Bundle key is the literal extra name, so sender and receiver must use the same
     * constant. The keys in this class are all distinct strings, so none overwrites another in one
     * Bundle.
     */
    public static final String BUNDLE_PHONE = "phone";
    public static final String BUNDLE_PINCODE = "pinCode";
    public static final String BUNDLE_INSTALLID = "installId";
    public static final String BUNDLE_GROUPNAME = "groupName";
    public static final String BUNDLE_INDEX = "index";
    public static final String BUNDLE_WEEKDAY = "weekday";
    public static final String BUNDLE_TMPR = "temperature";
    public static final String BUNDLE_FROM = "fromActivity";
    public static final String BUNDLE_LOGTEXT = "logtext";
    public static final String BUNDLE_SSID = "ssid";
    public static final String BUNDLE_PASSWORD = "password";
    public static final String BUNDLE_URL = "url";
    /* bundle value */
    public static final String MAIN_ACTIVITY = "main";
    /* result code */
    public static final int RESULT_QRSCAN = 0xf0f0;
    /**
     * RESULT_QRSCAN and the run from 0xf000 to 0xf006 are all distinct, so a single result handler
     * can branch on the code alone.
     */
    public static final int RESULT_DEVINFO = 0xf000;
    public static final int RESULT_BINDPHONE = 0xf001;
    public static final int RESULT_PASSWORD = 0xf002;
    public static final int RESULT_WIFI = 0xf003;
    public static final int RESULT_SUBSCRIBE = 0xf004;
    public static final int RESULT_WEEKDAY = 0xf005;
    public static final int RESULT_TEMPERATURE = 0xf006;
    /**
     * A Bundle key for the scan result, kept in the result-code block.
     */
    public static final String BUNDLE_QR_RESULT = "qrResult";
    /* request code */
    public static final int REQ_CODE_PERMISSION = 0x1111;
    /* others */
    public static final String TIME_FORMAT = "HH:mm";
    /**
     * String form of the same 16 as DEFAULT_ENERGYSAVING_TEMPERATURE. The two are separate
     * constants, so changing one leaves the other as it was.
     */
    public static final String DEFAULT_TMPERATURE = "16";
    public static final String SUBSCRIBE_TEMPERATURE = "temp";
    public static final int PASSWORD_LENGTH = 6;
    /**
     * Another Bundle key, listed under others rather than with the keys above.
     */
    public static final String BUNDLE_MAC = "mac";
    /* appliance pattern */
    public static final String PATTERN_ANTIFREEZE = "防冻模式";
    public static final String PATTERN_COMFORT = "舒适模式";
    public static final String PATTERN_ENERGYSAVING = "节能模式";
    public static final String PATTERN_DRY = "烘干模式";
    public static final String PATTERN_SUBSCRIBE = "预约模式";
    public static final String POWER_ON = "开机";
    public static final String NETWORK_ONLINE = "yes";
    /**
     * Default set points as ints, ordered antifreeze 7, energy saving 16, comfort 20, dry 35;
     * assigning them to AppliancePatternInfo's double temperatures widens them without loss.
     */
    public static final int DEFAULT_DRY_TEMPERATURE = 35;
    public static final int DEFAULT_ANTIFREEZE_TEMPERATURE = 7;
    public static final int DEFAULT_COMFORT_TEMPERATURE = 20;
    public static final int DEFAULT_ENERGYSAVING_TEMPERATURE = 16;
    /* 检查新版本URL */
    public static final String UPDATE_URL = "http://iot.vendor.example/ShepaiIot/iotApp/version?userID=%s&token=%s&versionCode=%s";
}
