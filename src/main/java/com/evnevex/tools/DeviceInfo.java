/*
 * Collects device, SIM, network, memory and build details from Android system services and Build
 * constants. The device ID, subscriber ID and phone number are read together by initTelephonyInfo
 * into shared static fields. Their getters fill these fields lazily and replace an empty value
 * with "0". getCarrierName works from the cached subscriber ID. getTelephonyInfo reads any listed
 * telephony value fresh on each call, selected by the enum.
 */
package com.evnevex.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.net.URLEncoder;

/**
 * 获取硬件设备信息工具类
 * <p/>
 * 注：在项目中使用该类时必须注意相应权限，否则部分方法会出现Crash
 */
public class DeviceInfo {

    /**
     * Stays null until initTelephonyInfo runs. After getDeviceId it holds either the reported ID
     * or "0".
     */
    public static String deviceId;

    /**
     * Shared by getSubscriberId and getCarrierName, so a "0" stored here makes getCarrierName
     * return an empty string.
     */
    public static String subscriberId;

    /**
     * Follows the same lazy rule as deviceId: null means not yet read, and an empty read becomes
     * "0" on the next getPhoneNumber.
     */
    public static String phoneNumber;

    /**
     * Set by each initTelephonyInfo call alongside deviceId, from a second read of the same ID.
     */
    public static String deviceIdCache;

    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean isPackageInstalled(Activity activity, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when no package with that name is
            // installed, and that exception is the only signal this method uses.
            activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * 获取手机唯一Id，获取不到时返回"0"
     */
    public static String getDeviceId(Context context) {
        // Only null triggers a read, so once "0" is stored this getter does not query the service
        // again. The read also overwrites subscriberId and phoneNumber.
        if (deviceId == null) {
            initTelephonyInfo(context);
        }
        // Covers both a null read (no telephony service or no ID) and an empty one.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "0";
        }
        return deviceId;
    }

    /**
     * 获取手机subscriberId，获取不到时返回"0"
     */
    public static String getSubscriberId(Context context) {
        if (subscriberId == null) {
            initTelephonyInfo(context);
        }
        if (TextUtils.isEmpty(subscriberId)) {
            subscriberId = "0";
        }
        return subscriberId;
    }

    /**
     * 获取WiFi的MAC地址，获取不到时返回"0"
     */
    public static String getMacAddress(Context context){
        String macAddress= "";
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(android.content.Context.WIFI_SERVICE);
        // A missing WifiManager and a null connection info both leave macAddress empty, so the
        // method returns "0".
        WifiInfo wifiInfo = (null == wifiManager ? null : wifiManager
                .getConnectionInfo());
        if(wifiInfo != null){
            macAddress = wifiInfo.getMacAddress();
        }
        if(TextUtils.isEmpty(macAddress)){
            macAddress = "0";
        }
        return macAddress;
    }
    /**
     * 获取手机号码，获取不到时返回"0"
     */
    public static String getPhoneNumber(Context context) {
        if (phoneNumber == null) {
            initTelephonyInfo(context);
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "0";
        }
        return phoneNumber;
    }

    /**
     * 获取电信运营商信息（URL编码后）
     */
    public static String getCarrierName(Context context) {
        String CarrierName = "";
        try {
            String IMSIString = getSubscriberId(context);
            // IMSIString is never null here because getSubscriberId substitutes "0". "0" matches
            // no prefix, so the name stays empty and encodes to "".
            if (IMSIString.startsWith("46000") || IMSIString.startsWith("46002")) {
                // 中国移动
                CarrierName = "中国移动";
            } else if (IMSIString.startsWith("46001")) {
                // 中国联通
                CarrierName = "中国联通";
            } else if (IMSIString.startsWith("46003")) {
                // 中国电信
                CarrierName = "中国电信";
            }
            // Percent-encodes the name as UTF-8 bytes, so the returned text holds only ASCII
            // characters.
            CarrierName = URLEncoder.encode(CarrierName, "utf-8");
        } catch (Exception e) {
            // Any failure, including an exception while the subscriber ID is read, yields an empty
            // string instead of propagating.
            CarrierName = "";
        }
        return CarrierName;
    }

    /**
     * 检查网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // connectivity is used without a null check. Only an active network that reports
        // isConnected counts, so a network that is still connecting gives false.
        NetworkInfo netinfo = connectivity.getActiveNetworkInfo();
        if (netinfo != null && netinfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * 读取并缓存设备ID、IMSI和手机号码。
     * IMSI(international mobile subscriber identification number，
     * 国际移动用户识别码)是区别移动用户的标志，储存在SIM卡中，可用于区别移动用户的有效信息。
     * IMSI由MCC(Mobile Country Code，移动国家码，共3位 )，MNC(MobileNetwork
     * Code，移动网络码，共2位，中国移动的为00，中国联通的为01)和MSIN(Mobile Subscriber
     * Identification Number,移动用户识别码，用以识别某一移动通信网中的移动用户)组成
     */
    public static void initTelephonyInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service nothing is written, so fields that are still null stay null
        // and the getters turn them into "0".
        if (tm != null) {
            // Each call overwrites all three fields, including a "0" that another getter stored
            // earlier.
            deviceId = tm.getDeviceId();
            subscriberId = tm.getSubscriberId();
            phoneNumber = tm.getLine1Number();

            deviceIdCache = tm.getDeviceId();
        }
    }

    /**
     * 手机型号
     */
    public static String getDeviceModel() {
        // Joins the board name and the model name with a single space; neither part is trimmed or
        // checked for being empty.
        return android.os.Build.BOARD + " " + android.os.Build.MODEL;
    }

    /**
     * 枚举Telephony类中常用信息
     */
    public enum DeviceType {

        /**
         * 获得唯一的设备ID
         */
        DEIVER_ID,
        /**
         * 返回设备软件版本
         */
        DEVICE_SOFTWARE_VERSION,
        /**
         * 获得手机的号码，有的可得，有的不可得
         */
        LINE1_NUMBER,
        /**
         * 取得网络所在国家的ISO代码如：cn
         */
        NETWORK_COUNTRYISO,
        /**
         * 取得MCC+MNC网络号如：46000
         */
        NETWORKOPERATOR,
        /**
         * 取得网络运营商名称如：China Mobile GSM
         */
        NETWORKOPERATORNAME,
        /**
         * 取得网络的接入方式类型
         */
        NETWORKTYPE,
        /**
         * 取得当前手机类型 GSM=1 CDMA=2 SIP=3
         */
        PHONETYPE,
        /**
         * 取得国家的的ISO名称如：cn
         */
        SIMCOUNTRYISO,
        /**
         * 返回SIM卡的MCC+MNC网络号如：46000
         */
        SIMOPERATOR,
        /**
         * 取得SIM卡运营商名称如：China Mobile GSM
         */
        SIMOPERATORNAME,
        /**
         * 返回SIM卡序列号
         */
        SIMSERIALNUMBER,
        /**
         * 返回SIM卡状态
         */
        SIMSTATE,
        /**
         * 返回设备用户ID，对于GSM网络是IMSI，CDMA网络是设备ID
         */
        SUBSCRIBERID,
        /**
         * 返回语音信箱
         */
        VOICEMAILNUMBER,
        /**
         * 返回设备当前位置的呼叫状态
         */
        CALLSTATE,
        /**
         * 返回数据连接活动类型
         */
        DATAACTIVITY,
        /**
         * 返回数据连接类型
         */
        DATASTATE,
        /**
         * 返回语音信箱关联编号
         */
        VOICEMAILALPHATAG,
        /**
         * 检查SIM卡中是否存在IccCard
         */
        HASICCCARD,
        /**
         * 检查设备是否正在漫游
         */
        ISNETWORKROAMING
    }


    /**
     * 根据枚举值获取
     */
    public static String getTelephonyInfo(Context context, DeviceType deviceType) {
        // Stays null if the chosen telephony getter returns null. Every enum constant has a case,
        // so the default branch is not reached for the current constants.
        String result = null;
        // tm is used without a null check, and a null deviceType fails at the switch.
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        switch (deviceType) {
            case DEIVER_ID:
                result = tm.getDeviceId();
                break;
            case DEVICE_SOFTWARE_VERSION:
                result = tm.getDeviceSoftwareVersion();
                break;
            case LINE1_NUMBER:
                result = tm.getLine1Number();
                break;
            case NETWORK_COUNTRYISO:
                result = tm.getNetworkCountryIso();
                break;
            case NETWORKOPERATOR:
                result = tm.getNetworkOperator();
                break;
            case NETWORKOPERATORNAME:
                result = tm.getNetworkOperatorName();
                break;
            case NETWORKTYPE:
                // Integer and boolean results become their decimal or "true"/"false" text; for
                // example, a network type of 13 becomes "13".
                result = String.valueOf(tm.getNetworkType());
                break;
            case PHONETYPE:
                result = String.valueOf(tm.getPhoneType());
                break;
            case SIMCOUNTRYISO:
                result = tm.getSimCountryIso();
                break;
            case SIMOPERATOR:
                result = tm.getSimOperator();
                break;
            case SIMOPERATORNAME:
                result = tm.getSimOperatorName();
                break;
            case SIMSERIALNUMBER:
                result = tm.getSimSerialNumber();
                break;
            case SIMSTATE:
                result = String.valueOf(tm.getSimState());
                break;
            case SUBSCRIBERID:
                result = tm.getSubscriberId();
                break;
            case VOICEMAILALPHATAG:
                result = tm.getVoiceMailAlphaTag();
                break;
            case VOICEMAILNUMBER:
                result = tm.getVoiceMailNumber();
                break;
            case HASICCCARD:
                result = String.valueOf(tm.hasIccCard());
                break;
            case ISNETWORKROAMING:
                result = String.valueOf(tm.isNetworkRoaming());
                break;
            case CALLSTATE:
                result = String.valueOf(tm.getCallState());
                break;
            case DATAACTIVITY:
                result = String.valueOf(tm.getDataActivity());
                break;
            case DATASTATE:
                result = String.valueOf(tm.getDataState());
                break;
            default:
                break;

        }
        return result;
    }

    /**
     * 返回系统构建指纹
     */
    public static String getBuildFingerprint() {
        return android.os.Build.FINGERPRINT;
    }

    public static String getOsVersion() {
        // Returns the user-visible release name, such as "13", not the numeric API level.
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 返回预览版SDK修订号
     */
    public static int getPreviewSdkInt() {
        // This is zero on release builds and positive only on preview builds.
        return android.os.Build.VERSION.PREVIEW_SDK_INT;
    }

    /**
     * 返回格式化后的可用内存大小
     */
    public static String getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills mi in place. availMem is a byte count, and formatFileSize turns it
        // into a localized size string with a unit.
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(context, mi.availMem);
    }

}
