/*
 * Sends blocking HTTP requests with OkHttp and returns the response body as a string. It offers
 * three kinds: a URL-encoded form POST, a GET with query parameters, and a multipart POST with an
 * optional file. Each method first calls isVpnActive, and when a VPN is up it sends nothing and
 * returns null. Null is also returned on a non-2xx status or on any exception, so callers cannot
 * tell these cases apart. The tags and datas lists are paired by index, and because execute()
 * blocks, a call on Android's main thread throws and ends in null.
 */
package landelor.oli_colory.ourpics.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.File;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkClass {

    private PreferenceUtility preferenceUtility;
    Context context;

    public OkClass(Context context) {
        this.context = context;
        preferenceUtility = new PreferenceUtility(context);
    }

    /**
     * Adds tags[i]=datas[i] for each index of tags; a shorter datas list throws, which is caught
     * and gives null, and extra datas entries are ignored.
     */
    public String myOkRespose(String my_url, ArrayList<String> tags,
                              ArrayList<String> datas) {
        String response = null;
        try {
            // requests are skipped while a VPN is active
            if (!isVpnActive()) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                FormBody.Builder params = new FormBody.Builder();

                // Only spaces are escaped. A URL that OkHttp cannot parse makes url() throw, which
                // is caught and gives null.
                String replurl = my_url.replace(" ", "%20");

                for (int i = 0; i < tags.size(); i++) {
                    params.add(tags.get(i), datas.get(i));
                }
                FormBody formBody = params.build();
                okhttp3.Request.Builder builderrequest = new okhttp3.Request.Builder();
                builderrequest.url(replurl);

                builderrequest.post(formBody);
                Request requestload = builderrequest.build();

                // A new client is built for every call, with 1-minute connect, read and write
                // timeouts.
                OkHttpClient mOkHttpClient = builder.connectTimeout(1,
                        TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES).build();

                Call call = mOkHttpClient.newCall(requestload);
                Response responsemy = call.execute();

                // The body is read only for a 2xx status; otherwise response stays null.
                if (responsemy.isSuccessful()) {
                    response = responsemy.body().string();
                }
                responsemy.close();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return response;
    }

    /**
     * The pairs are appended to the query string, each value URL-encoded.
     */
    public String myOkResposeGET(String my_url, ArrayList<String> tags,
                                 ArrayList<String> datas) {
        String response = null;
        try {
            if (!isVpnActive()) {

                // Example: my_url "a b.php", tags [x, y] and datas ["1 2", "c"] give
                // "a%20b.php?x=1+2&y=c", since URLEncoder turns a space into '+'. With an empty
                // tags list the URL ends in a bare "?".
                String replurl = my_url.replace(" ", "%20") + "?";

                for (int i = 0; i < tags.size(); i++) {
                    if (i == 0) {
                        replurl += tags.get(i) + "=" + URLEncoder.encode(datas.get(i), "UTF-8");

                    } else {
                        replurl += "&" + tags.get(i) + "=" + URLEncoder.encode(datas.get(i), "UTF-8");
                    }

                }

                okhttp3.Request.Builder builderrequest = new okhttp3.Request.Builder();

                builderrequest.url(replurl);

                Request requestload = builderrequest.build();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();

                // The connect timeout here is 2 minutes, unlike the 1 minute used by the two POST
                // methods.
                OkHttpClient mOkHttpClient = builder.connectTimeout(2,
                        TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES).build();

                Call call = mOkHttpClient.newCall(requestload);
                Response responsemy = call.execute();

                if (responsemy.isSuccessful()) {
                    response = responsemy.body().string();
                }
                responsemy.close();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return response;
    }

    /**
     * Passing "" for file_path, or a path that does not exist, sends only the text fields; a null
     * file_path throws inside the try and gives null.
     */
    public String myOkPostRespose(String my_url, String file_path,
                                  ArrayList<String> tags, ArrayList<String> datas, String filetag) {
        String response = null;

        try {
            if (!isVpnActive()) {

                String replurl = my_url.replace(" ", "%20");
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                MediaType fileType = null;
                if (!file_path.equalsIgnoreCase("")) {
                    File file = new File(file_path);
                    if (file.exists()) {
                        fileType = MediaType.parse("audio/*");
                        builder.addFormDataPart(filetag, file.getName(), RequestBody.create(fileType, file));

                    }
                }

                for (int i = 0; i < tags.size(); i++) {

                    // Text parts come after the file part in the body, in the order of tags.
                    builder.addFormDataPart(tags.get(i), datas.get(i));
                }

                RequestBody requestBody = builder.build();
                Request requestload = new Request.Builder()
                        .url(replurl)
                        .post(requestBody)
                        .build();

                OkHttpClient mOkHttpClient = new OkHttpClient.Builder().connectTimeout(1,
                        TimeUnit.MINUTES).readTimeout(1, TimeUnit.MINUTES)
                        .writeTimeout(1, TimeUnit.MINUTES).build();

                Call call = mOkHttpClient.newCall(requestload);
                Response responsemy = call.execute();

                if (responsemy.isSuccessful()) {
                    response = responsemy.body().string();
                }
                responsemy.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    // Returns true when a VPN connection (TYPE_VPN or a "tun0" interface) is up
    private boolean isVpnActive() {
        boolean tap = false;
        try {

            List<NetworkInfo> networkInfos = new ArrayList<>();
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Gathers every connected or connecting network, using getAllNetworks on API 21 and
            // above and getAllNetworkInfo below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Network[] networks = manager.getAllNetworks();
                NetworkInfo networkInfo;

                for (Network mNetwork : networks) {
                    // If getNetworkInfo returns null for a network, the dereference below throws,
                    // and the outer catch reports no VPN.
                    networkInfo = manager.getNetworkInfo(mNetwork);
                    if (networkInfo.isConnectedOrConnecting()) {
                        networkInfos.add(networkInfo);
                    }
                }

            } else {
                for (NetworkInfo info : manager.getAllNetworkInfo()) {
                    if (info.isConnectedOrConnecting()) {
                        networkInfos.add(info);
                    }
                }
            }

            // The same version split decides the test: API 21 and above checks only for TYPE_VPN,
            // and older versions check only for an up interface named exactly "tun0".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean typevpn = false;
                for (NetworkInfo info : networkInfos) {
                    typevpn |= info.getType() == ConnectivityManager.TYPE_VPN;
                }

                if (typevpn) {
                    tap = true;
                }

            } else {

                List<String> networkInterfaceList = new ArrayList<>();
                try {
                    List<NetworkInterface> list = Collections.list(NetworkInterface.getNetworkInterfaces());
                    for (NetworkInterface intf : list) {
                        if (intf.isUp()) {
                            networkInterfaceList.add(intf.getName());
                        }
                    }
                } catch (Exception ex) {
                }

                if (networkInterfaceList.contains("tun0")) {
                    tap = true;
                }

            }
            return tap;
        } catch (Exception e) {
            // Any failure reports no VPN, so the request goes ahead.
            return tap;
        }
    }

}
