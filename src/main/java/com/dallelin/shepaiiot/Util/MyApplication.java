/*
 * Static holder for app-wide state, stored in one SharedPreferences file and cached in static
 * fields after the first load: install id, user profile, token, settings, WiFi map and
 * per-appliance temperatures. getToken reuses a stored token younger than TOKEN_VALIDITY;
 * otherwise it gets a profile from getProfile and exchanges it for a new token. getProfile
 * registers a default user over the network when none is stored. Both network paths block the
 * calling thread and, on failure, send an error report through Log4aUtil, wait about two seconds
 * and return null. It also copies bean properties by reflection, requests permissions and exposes
 * a shared LRU cache.
 */
package com.dallelin.shepaiiot.Util;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.util.LruCache;

import com.google.gson.Gson;
import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceInfo;
import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Common.UserInfo;
import com.dallelin.shepaiiot.APIService.UserService;
import com.dallelin.shepaiiot.Model.UserProfile;
import com.dallelin.shepaiiot.Model.UserSetting;
import com.dallelin.shepaiiot.base.RestService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class MyApplication
{
    /**
     * Name of the preferences file that every getter and setter here reads and writes.
     */
    private static final String APP_PREFERENCE = "iotApp_Preference";
    private static final String USER_PROFILE = "User_Profile";
    /**
     * Cached install id, assigned in getInstallId when a new id is generated.
     */
    private static UUID installId;
    /**
     * Cached profile, filled by getProfile from stored JSON or by saveProfile.
     */
    private static UserProfile userProfile;
    private static final String INSTALL_ID = "Install_Id";
    private static final String USER_TOKEN = "User_Token";
    /**
     * Cached token; getToken replaces it with each fetched response before checking that
     * response's result.
     */
    private static TokenInfo tokenInfo;
    /**
     * 57,600,000 ms is 16 hours; a token whose create time is at least that old is fetched again.
     */
    public static final long TOKEN_VALIDITY = 57600000;
    private static LruCache<String, Object> commonCache ;
    private static final String USER_SETTING = "User_Setting";
    private static UserSetting userSetting;
    private static final String WIFI_PASSWORD = "Wifi_Password";
    static
    {
        // 初始化
        final int MAX_SIZE = (int)(Runtime.getRuntime().totalMemory() / 1024) / 8;
        // Android's LruCache counts each entry as 1 unless sizeOf is overridden, so this limit is
        // an entry count: a 64 MB totalMemory gives 65536 / 8 = 8192 entries.
        commonCache = new LruCache<>(MAX_SIZE);
    }

    public static List<ApplianceInfo> UserAppliances = new ArrayList<>() ;
    /**
     * Copies properties by reflection: each public getX or isX on the source is matched by name to
     * setX on the target and called with the getter's value. Primitive and wrapper types do not
     * match each other, so an int getter is not copied into an Integer setter. Non-matching
     * getters, including getClass, are skipped.
     */
    public static <T, E> void beanTransalte(T from , E to)
    {
        Class fromClass = from.getClass() ;
        Method[] fromMethods = fromClass.getMethods() ;
        Class toClass = to.getClass() ;
        Method[] toMethods = toClass.getMethods() ;

        for(Method methodFrom : fromMethods)
        {
            if((methodFrom.getName().startsWith("get") || methodFrom.getName().startsWith("is")))
            {
                // Strips the prefix: "getName" maps to "setName" and "isOn" to "setOn".
                String methodToName = "set" +
                    (methodFrom.getName().startsWith("get") ?
                        methodFrom.getName().substring(3) :
                        methodFrom.getName().substring(2)) ;
                for(Method methodTo : toMethods)
                {
                    // A setter matches only when the setter's first parameter type is assignable from
                    // the getter's return type.
                    if(methodTo.getName().equals(methodToName)
                        && methodTo.getParameterTypes()[0].isAssignableFrom(methodFrom.getReturnType()))
                    {
                        try
                        {
                            // After a successful call, break stops the search; if the call throws,
                            // the exception is printed and any further setter of the same name is
                            // tried.
                            methodTo.invoke(to ,methodFrom.invoke(from));
                            break;
                        } catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects every permission not yet granted and requests them all at once with
     * AppConsts.REQ_CODE_PERMISSION; the answer arrives later in the activity's permission result
     * callback. Returns true only when nothing needs asking, including for an empty array.
     */
    public static boolean checkPermission(Activity activity, String[] permissionIds)
    {
        List<String> permissionAsk = new ArrayList<>();
        for (String permId :
                permissionIds)
        {
            if (ContextCompat.checkSelfPermission(activity, permId) != PackageManager.PERMISSION_GRANTED)
                permissionAsk.add(permId);
        }
        if (permissionAsk.size() > 0)
        {
            android.support.v4.app.ActivityCompat.requestPermissions(activity, permissionAsk.toArray(new String[]{}), AppConsts.REQ_CODE_PERMISSION);
            return false;
        }
        return true;
    }

    /**
     * Builds a request body from the token's user id and token string plus the given pin code.
     */
    public static ApplianceBody getApplianceBody(TokenInfo token , String pinCode)
    {
        ApplianceBody applianceBody = new ApplianceBody() ;
        applianceBody.setPinCode(pinCode);
        applianceBody.setUserId(token.getUserId());
        applianceBody.setToken(token.getToken());
        return applianceBody ;
    }
    /**
     * 公共缓存服务
     * @return
     */
    public static LruCache<String, Object> getCacheContainer()
    {
        return commonCache ;
    }

    /**
     * 获得舒适模式温度
     * @param context
     * @param applianceId
     * @return
     */
    public static double getComfortTemperature(Context context, String applianceId)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        // The key is the appliance id plus a per-mode suffix, so each appliance keeps its own
        // value; the default applies until setComfortTemperature writes one, and the stored float
        // is widened to double.
        return sharedPreferences.getFloat(applianceId + "舒适模式", AppConsts.DEFAULT_COMFORT_TEMPERATURE);
    }

    /**
     * 获得节能温度
     * @param context
     * @param applianceId
     * @return
     */
    public static double getEnergsavingTemperature(Context context, String applianceId)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        // Same per-appliance key scheme as the comfort value, with the energy-saving suffix and
        // its own default.
        return sharedPreferences.getFloat(applianceId + "节能模式", AppConsts.DEFAULT_ENERGYSAVING_TEMPERATURE);
    }

    /**
     * 获得本机安装标识
     * @param context
     * @return
     */
    public static UUID getInstallId(Context context)
    {
        if (installId == null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
            String installString = sharedPreferences.getString(INSTALL_ID, "");
            if (installString.length() > 0)
            {
                return UUID.fromString(installString);
            }
            // A new random id is created only when none is stored; apply writes it asynchronously,
            // and later reads return the same id.
            installId = UUID.randomUUID();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(INSTALL_ID, installId.toString());
            editor.apply();
        }
        return installId;
    }
    /**
     * Returns the cached profile, else the stored JSON, else registers a default user over the
     * network. A successful registration is saved and returned; any other outcome is reported and
     * yields null. Network use blocks the caller, so this must not run on the main thread.
     */
    public static UserProfile getProfile(Context context)
    {
        if (userProfile == null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
            String profileJson = sharedPreferences.getString(USER_PROFILE, "");
            if (profileJson.length() > 0)
            {
                Gson gson = new Gson();
                userProfile = gson.fromJson(profileJson, UserProfile.class);
                return userProfile;
            }
            UserService userService = RestService.createService(UserService.class);
            // 没有本地用户信息 获取一个默认用户
            final Throwable[] throwable = new Throwable[1];// 记录出现的异常
            try
            {
                // execute() waits for the response; when body() is null, the getOpResult call
                // throws, and the catch below records that like any other failure.
                UserInfo userInfo = userService.init("Android").execute().body();// 可能出现网络异常
                if(userInfo.getOpResult().equalsIgnoreCase("S"))// 业务异常
                {
                    UserProfile profile = new UserProfile();
                    profile.setUserId(userInfo.getUserId());
                    profile.setUserKey(userInfo.getUserKey());
                    // saveProfile also sets the static cache, so later calls skip the network.
                    saveProfile(context, profile);
                    throwable[0] =null ;
                    return profile ;
                }
                else // 业务异常
                {
                    throwable[0] = new Exception(userInfo.getOpResult()) ;
                }
                if (userProfile != null)
                {
                    userProfile.setUserId(Integer.MIN_VALUE);
                    return userProfile;
                }
            }
            catch (Exception e)
            {
                throwable[0] = e ;
            }

            if(throwable[0] != null) {//不管是业务异常还是程序异常都在这里处理
                // Log4aUtil.upload runs as soon as blockingSubscribe subscribes; delay then holds
                // the calling thread about two more seconds before null is returned.
                Observable.defer(() -> {
                    String errorMessage = Log4aUtil.getFullErrorMessage("MyApplication", ExceptionUtil.getStackTrace(throwable[0]), context);
                    Log4aUtil.upload(context, MyApplication.getInstallId(context).toString(), errorMessage);
                    return Observable.just(1);
                }).delay(2, TimeUnit.SECONDS).blockingSubscribe();
            }
            return null;
        }
        return userProfile;
    }

    /**
     * Reuses the cached or stored token while it is young: created 10 hours ago, 36,000,000 <
     * 57,600,000 keeps it; at 17 hours a new one is fetched. Fetching calls getProfile first, so
     * it can block on both network requests.
     */
    public static TokenInfo getToken(Context context)
    {
        if (tokenInfo == null)
        {
            // 如果没登陆过 tokenInfo == null
            SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
            String tokenString = sharedPreferences.getString(USER_TOKEN, "");
            if (tokenString.length() > 0)
            {
                Gson gson = new Gson();
                tokenInfo = gson.fromJson(tokenString, TokenInfo.class);
            }
        }
        if (tokenInfo != null)
            if (new Date().getTime() - tokenInfo.getCreateTime() < MyApplication.TOKEN_VALIDITY) // token没有失效
            {
                return tokenInfo;
            }
        UserService userService = RestService.createService(UserService.class);
        UserProfile profile = getProfile(context);
        Throwable throwable = null ;
        try
        {
            // Only an "S" reply is stamped with the device's current time and saved, so validity
            // is measured from when this device fetched it.
            tokenInfo = userService.token(profile).execute().body();
            if ("S".equalsIgnoreCase(tokenInfo.getOpResult()))
            {
                final long now = (new Date()).getTime() ;
                tokenInfo.setCreateTime(now);
                saveToken(context, tokenInfo);
                return  tokenInfo ;
            }
        }
        catch (Exception e)
        {
            throwable = e ;
        }
        // Only exceptions are reported; a reply whose result is not "S" returns null without a
        // report.
        if(throwable != null){
            final Throwable finalThrowable = throwable;
            Observable.defer(() -> {
                String errorMessage = Log4aUtil.getFullErrorMessage("MyApplication", ExceptionUtil.getStackTrace(finalThrowable), context);
                Log4aUtil.upload(context, MyApplication.getInstallId(context).toString(), errorMessage);
                return Observable.just(1);
            }).delay(2, TimeUnit.SECONDS).blockingSubscribe();
        }
        return null ;
    }

    /**
     * 获得个人信息配置
     * @param context
     * @return
     */
    public static UserSetting getUseSetting(Context context)
    {
        // With nothing stored, a fresh UserSetting is returned without being cached; only
        // saveUserSetting or a stored JSON load fills the cache.
        if (userSetting == null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
            String profileJson = sharedPreferences.getString(USER_SETTING, "");
            if (profileJson.length() > 0)
            {
                Gson gson = new Gson();
                userSetting = gson.fromJson(profileJson, UserSetting.class);
                return userSetting;
            }
            return new UserSetting();
        }

        return userSetting;
    }

    /**
     *得到WiFi密码
     * @param context
     * @return
     */
    public static Map<String, String> getWifiInfo(Context context)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        String infoJson = sharedPreferences.getString(WIFI_PASSWORD, "");
        // Nothing stored gives a new empty map, so callers can add entries and pass it to
        // saveWifiInfo.
        if(infoJson.length() == 0)
            return new HashMap<>() ;
        // The anonymous TypeToken subclass keeps the Map<String, String> type arguments that Gson
        // needs to build the map.
        Type type = new com.google.gson.reflect.TypeToken<Map<String, String>>(){}.getType();
        return new Gson().fromJson(infoJson, type);
    }

    private static void saveProfile(Context context, UserProfile userProfile)
    {
        // The cache is set before the asynchronous write, so getProfile sees the new profile at
        // once.
        MyApplication.userProfile = userProfile;
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gs = new Gson();
        editor.putString(USER_PROFILE, gs.toJson(userProfile));
        editor.apply();
    }
    private static void saveToken(Context context, TokenInfo token)
    {
        // Only persists; getToken has already placed this token in the static cache.
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gs = new Gson();
        editor.putString(USER_TOKEN, gs.toJson(token));
        editor.apply();
    }

    /**
     * 保存个人信息配置
     * @param context
     * @param setting
     */
    public static void saveUserSetting(Context context, UserSetting setting)
    {
       // Updates the cache first so getUseSetting returns this object without rereading
       // preferences.
       userSetting = setting;
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gs = new Gson();
        editor.putString(USER_SETTING, gs.toJson(setting));
        editor.apply();
    }

    /**
     * 保存WiFi密码
     * @param context
     * @param info
     */
    public static void saveWifiInfo(Context context, Map<String, String> info)
    {
        // The whole map replaces the stored one, so callers should start from getWifiInfo to keep
        // existing entries.
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gs = new Gson();
        editor.putString(WIFI_PASSWORD, gs.toJson(info));
        editor.apply();
    }
    /**
     * 设置舒适模式温度
     * @param context
     * @param applianceId
     * @param temperature
     */
    public static void setComfortTemperature(Context context, String applianceId, double temperature)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The value is narrowed to float: 22.1 is stored as the nearest float and read back as
        // about 22.100000381.
        editor.putFloat(applianceId + "舒适模式", (float)temperature);
        editor.apply();
    }

    /**
     * 设置节能温度
     * @param context
     * @param applianceId
     * @param temperature
     */
    public static void setEnergsavingTemperature(Context context, String applianceId, double temperature)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored under the energy-saving key read by getEnergsavingTemperature, with the same
        // float narrowing.
        editor.putFloat(applianceId + "节能模式", (float)temperature);
        editor.apply();
    }
}
