/*
 * Holds the server script names and form field names the app sends, plus printf-style templates
 * that join those names into strings like "name=%s&name=%s". Each template is built once, when the
 * class loads, by joining the public static name fields, so changing a name field later does not
 * change a template already built. Callers fill a template with String.format, giving one argument
 * per %s in the order the names appear. None of the fields are final.
 */
package landelor.oli_colory.ourpics.common;

public class BaseConfig {

    /**
     * Endpoint values are bare script names with no scheme or host, unlike APP_DETAIL, which is a
     * full URL.
     */
    public static String ADSACNT = "ads_account.php";
    /** The app-detail server that the splash screen asks for the ad settings. */
    public static String APP_DETAIL = "https://www.appdetails.example/projects/ad_king/api/app_detail.php";
    /**
     * CLICKOPERATION, INSTALLOPERATION and VIEWOPERATION all name the same script, and their
     * templates below carry the same seven fields, so the three differ only in the values sent.
     */
    public static String CLICKOPERATION = "operation.php";
    public static String EARNINGCNT = "earning_count.php";
    public static String INSTALLOPERATION = "operation.php";
    public static String LOGIN = "login.php";
    public static String MOREAPPS = "application_list.php";
    public static String MYTASK = "ads_limit.php";
    public static String NOTIFY = "notification.php";
    public static String RECHARGEHISTORY = "recharge_history.php";
    public static String RECHARGEREQ = "recharge_request.php";
    public static String REGISTRATION = "registration.php";
    public static String VIEWOPERATION = "operation.php";

    public static String USERID = "userid";
    public static String USRKEY = "skey";
    /**
     * Expands to "userid=%s&skey=%s"; for example String.format(WSNOT, "42", "k1") gives
     * "userid=42&skey=k1".
     */
    public static String WSNOT = USERID + "=%s" + "&" + USRKEY + "=%s";

    /************************************* REGISTRATION ***************************************/

    public static String PARA_TXTNAME = "txtname";
    public static String PARA_TXTNUMBER = "txtnumber";
    public static String PARA_PHOTO = "photo";
    public static String PARA_TXTPASS = "txtpass";
    public static String PARA_MODELNO = "modelno";
    public static String PARA_REF_NUMBER_FROM = "ref_number_from";
    public static String PARA_MOBILE = "mobile";
    public static String PARA_UNIQUE = "unique";
    public static String PARA_ANDROIDID = "androidid";
    /**
     * Holds the same key, "immm", as PARA_IS in the login group, so both forms send that value
     * under one field name.
     */
    public static String PARA_il = "immm";

    /**
     * Ten placeholders, in this order: txtname, txtnumber, photo, txtpass, modelno,
     * ref_number_from, mobile, unique, androidid, immm. String.format inserts each value as given,
     * so any URL encoding has to happen before formatting.
     */
    public static String WS_REGISTRATION_LIST_PARAM = (PARA_TXTNAME + "=%s" + "&" + BaseConfig.PARA_TXTNUMBER + "=%s" + "&" + BaseConfig.PARA_PHOTO + "=%s" + "&" +
            BaseConfig.PARA_TXTPASS + "=%s" + "&" + BaseConfig.PARA_MODELNO + "=%s" + "&" + BaseConfig.PARA_REF_NUMBER_FROM + "=%s" + "&" + BaseConfig.PARA_MOBILE + "=%s"
            + "&" + BaseConfig.PARA_UNIQUE + "=%s" + "&" + BaseConfig.PARA_ANDROIDID + "=%s" + "&" + BaseConfig.PARA_il + "=%s");


    /********************************************** LOGIN FORM *************************************/


    public static String PARA_USERCONTACT = "usercontact";
    public static String PARA_USERPASSWORD = "userpassword";
    /**
     * Holds the same key as PARA_MODELNO, and PARA_MOBILE_LOGIN and PARA_ANDROIDID_LOGIN likewise
     * match their registration fields.
     */
    public static String PARA_MODELNO_LOGIN = "modelno";
    public static String PARA_MOBILE_LOGIN = "mobile";
    public static String PARA_IMEI = "imei";
    public static String PARA_DEVICEID = "device_id";
    public static String PARA_ANDROIDID_LOGIN = "androidid";
    public static String PARA_IS = "immm";

    /**
     * Eight placeholders, in this order: usercontact, userpassword, modelno, mobile, imei,
     * device_id, androidid, immm.
     */
    public static String WS_LOGIN_LIST_PARAM = (BaseConfig.PARA_USERCONTACT + "=%s" + "&" + BaseConfig.PARA_USERPASSWORD + "=%s" + "&" + BaseConfig.PARA_MODELNO_LOGIN + "=%s" + "&" +
            BaseConfig.PARA_MOBILE_LOGIN + "=%s" + "&" + BaseConfig.PARA_IMEI + "=%s" + "&" + BaseConfig.PARA_DEVICEID + "=%s" + "&" + BaseConfig.PARA_ANDROIDID_LOGIN + "=%s" + "&" +
            BaseConfig.PARA_IS + "=%s");

    /***************************************** MOBILE ADS ************************************/
    public static String PARA_ADSMOBILE = "mobile";

    /**
     * A single placeholder, which yields "mobile=<value>".
     */
    public static String WS_ADS_MOBILE_PARAM = (BaseConfig.PARA_ADSMOBILE + "=%s");

    /***************************** M Y  T A S K ********************************************/
    public static String PARA_ADSID = "adds_id";
    public static String PARA_ADSTYPE = "adds_type";
    public static String PARA_USERID = "user_id";
    public static String PARA_SKEY = "skey";

    /**
     * Four placeholders, in this order: adds_id, adds_type, user_id, skey.
     */
    public static String WS_MY_TASK_PARAM = (PARA_ADSID + "=%s" + "&" + BaseConfig.PARA_ADSTYPE + "=%s" + "&" + BaseConfig.PARA_USERID + "=%s" + "&" +
            BaseConfig.PARA_SKEY + "=%s");

    /*******************************************EARNING COUNT *************************************/

    public static String PARA_ERCNT_USERID = "userid";
    public static String PARA_ERCNT_SKEY = "skey";

    /**
     * Expands to the same pattern as WSNOT, "userid=%s&skey=%s".
     */
    public static String WS_ERANING_CNT_PARAM = (PARA_ERCNT_USERID + "=%s" + "&" + PARA_ERCNT_SKEY + "=%s");

    /******************************************* VIEW DETAILS *************************************/

    public static String PARA_VIEW_USERID = "userid";
    public static String PARA_VIEW_SETTINGID = "setting_id";
    public static String PARA_VIEW_ADSID = "ads_id";
    public static String PARA_VIEW_STATUS = "status";
    public static String PARA_VIEW_NAME = "name";
    public static String PARA_VIEW_INSTALL = "install";
    public static String PARA_VIEW_SKEY = "skey";

    /**
     * Seven placeholders, in this order: userid, setting_id, ads_id, status, name, install, skey.
     */
    public static String WS_VIEW_OPERATION = (PARA_VIEW_USERID + "=%s" + "&" + PARA_VIEW_SETTINGID + "=%s" + "&" + PARA_VIEW_ADSID + "=%s" + "&" +
            PARA_VIEW_STATUS + "=%s" + "&" + PARA_VIEW_NAME + "=%s" + "&" + PARA_VIEW_INSTALL + "=%s" + "&" + PARA_VIEW_SKEY + "=%s");

    /************************************* CLICK OPERATION ********************************************/
    public static String PARA_CLICK_USERID = "userid";
    public static String PARA_CLICK_SETTINGID = "setting_id";
    public static String PARA_CLICK_ADSID = "ads_id";
    public static String PARA_CLICK_STATUS = "status";
    public static String PARA_CLICK_NAME = "name";
    public static String PARA_CLICK_INSTALL = "install";
    public static String PARA_CLICK_SKEY = "skey";

    /**
     * Same seven keys in the same order as WS_VIEW_OPERATION.
     */
    public static String WS_CLICK_OPERATION = (PARA_CLICK_USERID + "=%s" + "&" + PARA_CLICK_SETTINGID + "=%s" + "&" + PARA_CLICK_ADSID + "=%s" + "&" +
            PARA_CLICK_STATUS + "=%s" + "&" + PARA_CLICK_NAME + "=%s" + "&" + PARA_CLICK_INSTALL + "=%s" + "&" + PARA_CLICK_SKEY + "=%s");

    /************************************ I N S T A L L  O P E R A T I O N ********************************/

    public static String PARA_INSTAlL_USERID = "userid";
    public static String PARA_INSTAlL_SETTINGID = "setting_id";
    public static String PARA_INSTAlL_ADSID = "ads_id";
    public static String PARA_INSTAlL_STATUS = "status";
    public static String PARA_INSTAlL_NAME = "name";
    public static String PARA_INSTAlL_INSTALL = "install";
    public static String PARA_INSTAlL_SKEY = "skey";

    /**
     * Same seven keys again; the constant names use a lowercase "l" in INSTAlL and must be
     * referenced with that spelling.
     */
    public static String WS_INSTAlL_OPERATION = (PARA_INSTAlL_USERID + "=%s" + "&" + PARA_INSTAlL_SETTINGID + "=%s" + "&" + PARA_INSTAlL_ADSID + "=%s" + "&" +
            PARA_INSTAlL_STATUS + "=%s" + "&" + PARA_INSTAlL_NAME + "=%s" + "&" + PARA_INSTAlL_INSTALL + "=%s" + "&" + PARA_INSTAlL_SKEY + "=%s");


    /***************************** RECHARGE REQUEST ************************************************/

    public static String PARA_RECREQ_USERID = "userid";
    public static String PARA_RECREQ_METHOD = "method";
    public static String PARA_RECREQ_CONTACT = "contact";
    /**
     * Despite its name, this constant holds "amount", so the fourth placeholder of
     * WS_RECHARGE_REQUEST carries the amount.
     */
    public static String PARA_RECREQ_STATUS = "amount";
    public static String PARA_RECREQ_SKEY = "skey";

    /**
     * Five placeholders, in this order: userid, method, contact, amount, skey.
     */
    public static String WS_RECHARGE_REQUEST = (PARA_RECREQ_USERID + "=%s" + "&" + PARA_RECREQ_METHOD + "=%s" + "&" + PARA_RECREQ_CONTACT + "=%s" + "&" +
            PARA_RECREQ_STATUS + "=%s" + "&" + PARA_RECREQ_SKEY + "=%s");

    /************************************** RECHARGE HISTORY *************************************/

    public static String PARA_RECHISTORY_USERID = "userid";
    public static String PARA_RECHISTORY_SKEY = "skey";
    /**
     * Two placeholders, userid then skey.
     */
    public static String WS_RECHARGE_HISTORY = (PARA_RECHISTORY_USERID + "=%s" + "&" + PARA_RECHISTORY_SKEY + "=%s");

    /**********************************  M O R E  A P P L I C A T I O N LIST ***********************/

    public static String Mrepname = "skey";
    /**
     * A single placeholder, which yields "skey=<value>".
     */
    public static String WS_MORE_LIST_PARAM = (Mrepname + "=%s");
}
