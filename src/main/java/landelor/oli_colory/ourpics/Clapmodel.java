/*
 * Models one app of the stored server answer's app list as four strings, each filled from the JSON
 * key of the same name. The static addAll turns the answer's array into entries and appends them
 * to a caller's list in array order. A screen showing that list calls open on the tapped entry
 * with its own Context.
 */
package landelor.oli_colory.ourpics;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * One entry of the "more apps" list that the app-detail server sends.
 */
public class Clapmodel {
    private String app_logo;
    private String app_link;
    private String package_name;
    private String app_name;

    public String getApp_logo() {
        return app_logo;
    }

    public void setApp_logo(String app_logo) {
        this.app_logo = app_logo;
    }

    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    /** Opens the app's link, or its Play web page when no activity opens the link. */
    public void open(Context context) {
        try {
            // ACTION_VIEW on app_link as given. If no installed activity handles it, startActivity
            // throws ActivityNotFoundException and the catch below runs instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link)));
        } catch (ActivityNotFoundException unused) {
            // The web address is built from package_name alone, e.g. com.example.app gives
            // ...details?id=com.example.app.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + package_name)));
        }
    }

    /** Adds an entry per app of the server's "data" list to list, in order. */
    public static void addAll(JSONArray jsonArray, List<Clapmodel> list) throws JSONException {
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
            Clapmodel clapmodel = new Clapmodel();
            // getString throws JSONException when a key is missing, so addAll stops at that entry
            // with the earlier ones already in list: entries A, B without app_link and C leave
            // only A added.
            clapmodel.setApp_logo(jsonObject1.getString("app_logo"));
            clapmodel.setApp_link(jsonObject1.getString("app_link"));
            clapmodel.setPackage_name(jsonObject1.getString("package_name"));
            clapmodel.setApp_name(jsonObject1.getString("app_name"));
            list.add(clapmodel);
        }
    }
}
