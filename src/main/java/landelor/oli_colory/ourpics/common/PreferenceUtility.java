/*
 * Keeps the app's settings as key-value pairs in one private SharedPreferences file named after
 * the package, and offers a static MD5 hex helper. Each stored value has a key string held in a
 * field, plus a getter and setter that use that key. Getters return "" when a key is missing,
 * except the login flag, which returns false. Every setter writes at once with commit(). Instances
 * built from any Context of the same app read and write the same file, so a value set through one
 * instance is seen by all others.
 */
package landelor.oli_colory.ourpics.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PreferenceUtility {

    /**
     * Opened once in the constructor and used by every getter and setter; all writes go through
     * edit().commit() on it.
     */
    SharedPreferences sharedPreferences;
    public Context context;
    /**
     * Each of these strings is the stored key, not a value. Changing the string makes values
     * already on the device invisible, while renaming the field alone changes nothing that is
     * stored.
     */
    private String userId = "userId";
    private String name = "name";
    private String isLogin = "isLogin";
    private String banneradsid = "banneradsid";
    private String inertialadsid = "inertialadsid";
    private String bannertypeid = "bannertypeid";
    private String inertialtype = "inertialtype";
    private String reffralcode ="reffralcode";
    private String auto ="auto";
    /**
     * The stored key "link" differs from the field name, so other code that reads the raw
     * preferences must use "link".
     */
    private String tllink ="link";
    private String inactiveall ="inactiveall";
    private String top ="top";
    private String changetype ="changetype";
    private String megicnumber ="megicnumber";
    private String Version ="Version";
    private String viewcnt ="viewcnt";
    private String viewclick ="viewclick";
    private String Date ="Date";
    private String bottom ="bottom";
    private String imdevice ="imdevice";
    private String privcy = "privcy";
    private String hidelink = "hidelink";
    private String hidesubscriblink = "hidesubscriblink";
    private String interstialadscode = "interstialadscode";
    /**
     * Stored under "ads_code", not under the field name.
     */
    private String banneradscode = "ads_code";
    private String fnl ="fnl";
    private String poo ="poo";
    private String izl ="izl";
    private String nativeads = "nativeads";
    private String fb_inr = "fb_inr";
    private String fb_bnr = "fb_bnr";
    private String fb_ntv = "fb_ntv";
    /**
     * Stored under "fb_vdo", one letter longer than the field name.
     */
    private String fb_vd = "fb_vdo";
    private String display_ad_type = "display_ad_type";
    private String svrespns = "svrespns";
    private String rndm ="rndm";
    private String native_banner_ad ="native_banner_ad";

    /**
     * The file name comes from the package name, so every instance in the app opens the same file.
     * MODE_PRIVATE limits it to this app.
     */
    public PreferenceUtility(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String getNative_banner_ad() {
        // A missing key yields "", so callers check for "" to detect an unset value, as the ad
        // loaders do.
        return sharedPreferences.getString(native_banner_ad, "");
    }
    public void setNative_banner_ad(String native_banner_ad) {
        // The parameter hides the field, so this.native_banner_ad is the key and the bare name is
        // the value. Dropping "this." would store the value under itself. commit() writes
        // synchronously and its boolean result is ignored. The other setters follow the same
        // pattern.
        sharedPreferences.edit().putString(this.native_banner_ad, native_banner_ad).commit();
    }

    public String getRndm() {
        return sharedPreferences.getString(rndm, "");
    }
    public void setRndm(String rndm) {
        sharedPreferences.edit().putString(this.rndm, rndm).commit();
    }

    public String getSvrespns() {
        return sharedPreferences.getString(svrespns, "");
    }
    public void setSvrespns(String svrespns) {
        sharedPreferences.edit().putString(this.svrespns, svrespns).commit();
    }

    public String getFb_inr() {
        return sharedPreferences.getString(fb_inr, "");
    }
    public void setFb_inr(String fb_inr) {
        sharedPreferences.edit().putString(this.fb_inr, fb_inr).commit();
    }

    public String getFb_bnr() {
        return sharedPreferences.getString(fb_bnr, "");
    }
    public void setFb_bnr(String fb_bnr) {
        sharedPreferences.edit().putString(this.fb_bnr, fb_bnr).commit();
    }

    public String getFb_ntv() {
        return sharedPreferences.getString(fb_ntv, "");
    }
    public void setFb_ntv(String fb_ntv) {
        sharedPreferences.edit().putString(this.fb_ntv, fb_ntv).commit();
    }

    public String getFb_vd() {
        return sharedPreferences.getString(fb_vd, "");
    }
    public void setFb_vd(String fb_vd) {
        sharedPreferences.edit().putString(this.fb_vd, fb_vd).commit();
    }

    public String getDisplay_ad_type() {
        return sharedPreferences.getString(display_ad_type, "");
    }
    public void setDisplay_ad_type(String display_ad_type) {
        sharedPreferences.edit().putString(this.display_ad_type, display_ad_type).commit();
    }

    public String getNativeads() {
        return sharedPreferences.getString(nativeads, "");
    }
    public void setNativeads(String nativeads) {
        sharedPreferences.edit().putString(this.nativeads, nativeads).commit();
    }
    public String getFnl() {
        return sharedPreferences.getString(fnl, "");
    }
    public void setFnl(String fnl) {
        sharedPreferences.edit().putString(this.fnl, fnl).commit();
    }

    public String getHidelink() {
        return sharedPreferences.getString(hidelink, "");
    }
    public void setHidelink(String hidelink) {
        sharedPreferences.edit().putString(this.hidelink, hidelink).commit();
    }

    public String getHidesubscriblink() {
        return sharedPreferences.getString(hidesubscriblink, "");
    }
    public void setHidesubscriblink(String hidesubscriblink) {
        sharedPreferences.edit().putString(this.hidesubscriblink, hidesubscriblink).commit();
    }

    public String getTllink() {
        return sharedPreferences.getString(tllink, "");
    }
    public void setTllink(String tllink) {
        sharedPreferences.edit().putString(this.tllink, tllink).commit();
    }

    public String getPrivcy() {
        return sharedPreferences.getString(privcy, "");
    }

    /**
     * The flag is stored as the text "true" or "false", not as a boolean entry, so it must be read
     * back with getString as getauto does.
     */
    public void setauto(boolean auto) {
        sharedPreferences.edit().putString(this.auto, String.valueOf(auto)).commit();
    }
    public boolean getauto() {
        // parseBoolean ignores case, and a missing key ("") or any other text gives false, so an
        // unset flag reads as off.
        return Boolean.parseBoolean(sharedPreferences.getString(auto, ""));
    }

    public void setPrivcy(String privcy) {
        sharedPreferences.edit().putString(this.privcy, privcy).commit();
    }

    public String getIzl() {
        return sharedPreferences.getString(izl, "");
    }

    public void setIzl(String izl) {
        sharedPreferences.edit().putString(this.izl, izl).commit();
    }

    public String getPoo() {
        return sharedPreferences.getString(poo, "");
    }

    public void setPoo(String poo) {
        sharedPreferences.edit().putString(this.poo, poo).commit();
    }
    public String getInterstialadscode() {
        return sharedPreferences.getString(interstialadscode, "");
    }

    public void setInterstialadscode(String interstialadscode) {
        sharedPreferences.edit().putString(this.interstialadscode, interstialadscode).commit();
    }

    public String getBanneradscode() {
        return sharedPreferences.getString(banneradscode, "");
    }

    public void setBanneradscode(String banneradscode) {
        sharedPreferences.edit().putString(this.banneradscode, banneradscode).commit();
    }

    public String getImdevice() {
        return sharedPreferences.getString(imdevice, "");
    }

    public void setImdevice(String imdevice) {
        sharedPreferences.edit().putString(this.imdevice, imdevice).commit();
    }

    public String getBottom() {
        return sharedPreferences.getString(bottom, "");
    }

    public void setBottom(String bottom) {
        sharedPreferences.edit().putString(this.bottom, bottom).commit();
    }

    public String getInactiveall() {
        return sharedPreferences.getString(inactiveall, "");
    }

    public void setInactiveall(String inactiveall) {
        sharedPreferences.edit().putString(this.inactiveall, inactiveall).commit();
    }

    public String getTop() {
        return sharedPreferences.getString(top, "");
    }

    public void setTop(String top) {
        sharedPreferences.edit().putString(this.top, top).commit();
    }

    public String getChangetype() {
        return sharedPreferences.getString(changetype, "");
    }

    public void setChangetype(String changetype) {
        sharedPreferences.edit().putString(this.changetype, changetype).commit();
    }

    public String getMegicnumber() {
        return sharedPreferences.getString(megicnumber, "");
    }

    public void setMegicnumber(String megicnumber) {
        sharedPreferences.edit().putString(this.megicnumber, megicnumber).commit();
    }

    public String getVersion() {
        return sharedPreferences.getString(Version, "");
    }

    public void setVersion(String version) {
        sharedPreferences.edit().putString(this.Version, version).commit();
    }

    public String getViewcnt() {
        return sharedPreferences.getString(viewcnt, "");
    }

    public void setViewcnt(String viewcnt) {
        sharedPreferences.edit().putString(this.viewcnt, viewcnt).commit();
    }

    public String getViewclick() {
        return sharedPreferences.getString(viewclick, "");
    }

    public void setViewclick(String viewclick) {
        sharedPreferences.edit().putString(this.viewclick, viewclick).commit();
    }

    public String getDate() {
        return sharedPreferences.getString(Date, "");
    }

    public void setDate(String date) {
        sharedPreferences.edit().putString(this.Date, date).commit();
    }

    public String getBannertypeid() {
        return sharedPreferences.getString(bannertypeid, "");
    }

    public void setBannertypeid(String bannertypeid) {
        sharedPreferences.edit().putString(this.bannertypeid, bannertypeid).commit();
    }

    public String getInertialtype() {
        return sharedPreferences.getString(inertialtype, "");
    }

    public void setInertialtype(String inertialtype) {
        sharedPreferences.edit().putString(this.inertialtype, inertialtype).commit();
    }

    public String getBanneradsid() {
        return sharedPreferences.getString(banneradsid, "");
    }

    public void setBanneradsid(String banneradsid) {
        sharedPreferences.edit().putString(this.banneradsid, banneradsid).commit();
    }

    public String getreffralcode() {
        return sharedPreferences.getString(reffralcode, "");
    }

    public void setreffralcode(String reffralcode) {
        sharedPreferences.edit().putString(this.reffralcode, reffralcode).commit();
    }

    public String getUserId() {
        return sharedPreferences.getString(userId, "");
    }

    public void setUserId(String userid) {
        sharedPreferences.edit().putString(this.userId, userid).commit();
    }

    /**
     * Unlike auto, this flag is stored as a real boolean entry. Passing null throws a
     * NullPointerException when the Boolean is unboxed.
     */
    public void setLogin(Boolean isLogin) {
        sharedPreferences.edit().putBoolean(this.isLogin, isLogin).commit();
    }

    public boolean getLogin() {
        // Returns false until setLogin has been called.
        return sharedPreferences.getBoolean(isLogin, false);
    }

    public void setName(String name) {
        sharedPreferences.edit().putString(this.name, name).commit();
    }

    public String getName() {
        return sharedPreferences.getString(name, "");
    }

    /**
     * Returns the MD5 digest of the input as 32 lowercase hex characters, two per digest byte. A
     * null input throws a NullPointerException at getBytes.
     */
    public static String md(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, so the hash of non-ASCII text depends on that
            // charset.
            digest.update(in.getBytes());
            byte[] a = digest.digest();
            int len = a.length;
            // The capacity is twice the digest length (16 << 1 = 32), one character per nibble.
            StringBuilder sb = new StringBuilder(len << 1);
            for (int i = 0; i < len; i++) {
                // Masking before the shift keeps negative bytes correct. For byte 0xF0 (-16), -16
                // & 0xf0 is 0xf0, which shifts to 15 and gives 'f', and the low nibble gives '0'.
                // forDigit returns lowercase letters.
                sb.append(Character.forDigit((a[i] & 0xf0) >> 4,16));
                sb.append(Character.forDigit(a[i] & 0x0f, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, and then the result is "".
        return "";
    }

}
