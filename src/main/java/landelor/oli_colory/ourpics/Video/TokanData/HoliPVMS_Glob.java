/*
 * Holds app-wide static settings and helpers: a recursive collector that adds music or video file
 * paths to one shared static list, and int and boolean getters and setters over a private
 * preferences file named after the app's package. getfile appends to fileList without clearing it,
 * so entries from earlier calls stay in the list unless the caller clears it first.
 */
package landelor.oli_colory.ourpics.Video.TokanData;

import android.content.Context;
import android.content.SharedPreferences;

import landelor.oli_colory.ourpics.Video.Album;

import java.io.File;
import java.util.ArrayList;

public class HoliPVMS_Glob {

    public static String app_name = "Holi Video Maker";

    public static String acc_link = "https://play.google.com/store/apps/developer?id=Example+Developer";
    public static String privacy_link = "https://privacy.example/privacy-policy";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.example.sampleapp&hl=en";

    public static boolean dialog = true;

    public static String Edit_Folder_name="HoliVideoMaker";

//    Music and video files collected by getfile
    public static ArrayList<Album> fileList = new ArrayList<>();

//    Recursively walks the directory and adds the .mp3 ("music") or .mp4 ("video") files it finds to fileList
    public static ArrayList<Album> getfile(File dir, String type, Context cntxt) {
        // listFiles returns null when dir is not a readable directory; the guard then returns
        // fileList unchanged.
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0){
            for (int i = 0; i < listFile.length; i++){
                if (listFile[i].isDirectory()){
                    // The recursive call's return value is not needed, because it adds to the same
                    // static list.
                    getfile(listFile[i], type, cntxt);
                }
                else {
                    // An Album is created for every file but is added only when the extension
                    // matches the requested type.
                    Album album = new Album();
                    // Any other type adds nothing; matching is case-sensitive, so
                    // ".MP3" or ".MP4" files are skipped.
                    if("music".equals(type)){
                        if (listFile[i].getName().endsWith(".mp3")){
                            album.strImagePath=listFile[i].toString();
                            fileList.add(album);
                        }
                    }
                    else if("video".equals(type)){
                        if (listFile[i].getName().endsWith(".mp4")){
                            album.strImagePath=listFile[i].toString();
                            fileList.add(album);
                        }
                    }
                }
            }
        }
        // Returns the shared static list itself, so the caller and later calls all work on the
        // same object.
        return fileList;
    }

//    Getting value from shared preferences
    public static int getPref(Context ctx,String name) {
        SharedPreferences shared = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        // Returns 1 when the key has never been set.
        return (shared.getInt(name, 1));
    }

    public static boolean getBoolPref(Context ctx, String name) {
        SharedPreferences shared = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        // Returns false when the key has never been set.
        return (shared.getBoolean(name, false));
    }

    //    Setting value in shared preferences
    public static void setBoolPref(Context ctx,String name, boolean value) {
        SharedPreferences shared = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(name, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // getBoolPref sees the new value right away.
        editor.apply();
    }


    public static void setPref(Context ctx, String name, int value) {
        SharedPreferences shared = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        // Writes to the same preferences file that getPref reads.
        shared.edit().putInt(name, value).apply();
    }

}
