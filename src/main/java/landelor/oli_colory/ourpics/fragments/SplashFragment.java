/*
 * Splash screen that fetches the app's settings from a server, stores the ad settings it returns,
 * may show one interstitial ad, and then opens StartAct. With a network, onCreate shows a loading
 * dialog and runs FetchAppDetail. Its background step posts the package name and saves the
 * response fields through PreferenceUtility; onPostExecute then picks an AdMob or Facebook
 * interstitial from the display ad type. Each ad path calls openStartAct when the ad closes, fails
 * or is not ready, and the no-ad path calls it directly. Without a network only a toast appears
 * and the screen stays.
 */
package landelor.oli_colory.ourpics.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import landelor.oli_colory.ourpics.R;
import landelor.oli_colory.ourpics.StartAct;
import landelor.oli_colory.ourpics.common.BaseConfig;
import landelor.oli_colory.ourpics.common.NetworkConfige;
import landelor.oli_colory.ourpics.common.OkClass;
import landelor.oli_colory.ourpics.common.OpenDialog;
import landelor.oli_colory.ourpics.common.PreferenceUtility;
import landelor.oli_colory.ourpics.utils.EventLogger;

import com.facebook.ads.Ad;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class SplashFragment extends AppCompatActivity {

    /**
     * Delay in milliseconds before openStartAct acts on the result; 200 is a fifth of a second.
     */
    private static int SPLASH_TIME_OUT = 200;
    PreferenceUtility preferenceUtility;
    NetworkConfige networkConfige;
    Context context;
    OkClass okClass;
    OpenDialog openDialog;
    /**
     * Written by the background task and read on the main thread by openStartAct.
     */
    String result;
    /**
     * At most one of these two is created per run, because the display type cannot be both "1" and
     * "0". The null check at the end of onPostExecute relies on this to detect the no-ad case.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAdfb;
    AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_splash);
        EventLogger.logEvent("SplashFragment");
        context = this;
        // The Audience Network SDK is initialized here, before onPostExecute creates any Facebook
        // ad object.
        AudienceNetworkAds.initialize(context);
        preferenceUtility = new PreferenceUtility(context);
        networkConfige = new NetworkConfige(context);
        okClass=new OkClass(context);
        openDialog=new OpenDialog(context);

        if (networkConfige.isNetwork()){
            openDialog.showLoadingDialog();
            // AsyncTask runs doInBackground off the main thread and onPostExecute back on it. The
            // loading dialog stays up until the ad flow or the no-ad branch hides it.
            new FetchAppDetail().execute();
        }else {

            Toast.makeText(context, "network is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reparses the shared result after the delay. Worked cases: {"Success":"TRUE"} opens StartAct
     * and finishes the splash. {"Success":"False"} does nothing here, because the background task
     * already showed its Message. A null or empty result shows "Something wrong". Invalid JSON or
     * a missing Success key is only printed.
     */
    public void openStartAct(){

        // Handler() binds to the looper of the calling thread, so the delayed Runnable runs on
        // that thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                if (result != null){
                    if(!result.equalsIgnoreCase("")){
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            String Success=jsonObject.getString("Success");
                            if(Success.equalsIgnoreCase("True")){

                                Intent i = new Intent(context, StartAct.class);
                                startActivity(i);
                                // finish removes the splash from the back stack, so Back from
                                // StartAct does not return here.
                                finish();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }else {
                        Toast.makeText(context, "Something wrong", Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(context, "Something wrong", Toast.LENGTH_LONG).show();
                }
            }
        }, SPLASH_TIME_OUT);
    }


    /**
     * A non-static inner task, so it can reach the activity's fields and helpers. It writes result
     * and the preferences, which openStartAct and the ad code read later.
     */
    public class FetchAppDetail extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Keys and values are added in matching order; here the only pair is pname with this
            // app's package name.
            ArrayList<String> keyList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();

            keyList.add("pname");
            valueList.add(getPackageName());

            String url= BaseConfig.APP_DETAIL;
            // Assigned to the shared field, so openStartAct can parse it again later on the main
            // thread.
            result = okClass.myOkRespose(url,keyList,valueList);

            try {
                if (result != null){
                    if(!result.equalsIgnoreCase("")){
                        // The raw response is stored before parsing, so it is kept even when it is
                        // not valid JSON or reports failure.
                        preferenceUtility.setSvrespns(result);
                        JSONObject jsonObject=new JSONObject(result);
                        // A missing key makes getString throw, and the empty catch below swallows
                        // it. Settings written before that key stay in place, and the later ones
                        // keep their old values.
                        if (jsonObject.getString("Success").equalsIgnoreCase("true")){

                            preferenceUtility.setInterstialadscode(jsonObject.getString("interstitial_ad"));
                            preferenceUtility.setBanneradscode(jsonObject.getString("banner_ad"));
                            preferenceUtility.setPrivcy(jsonObject.getString("privacy_link"));
                            preferenceUtility.setNativeads(jsonObject.getString("native_id"));
                            preferenceUtility.setFb_inr(jsonObject.getString("fb_inr"));
                            preferenceUtility.setFb_bnr(jsonObject.getString("fb_bnr"));
                            preferenceUtility.setFb_ntv(jsonObject.getString("fb_ntv"));
                            preferenceUtility.setNative_banner_ad(jsonObject.getString("native_banner_ad"));
                            preferenceUtility.setDisplay_ad_type(jsonObject.getString("display_ad_type"));
                        }else {
                            // Toasts must be shown from the UI thread
                            final String message = "" + jsonObject.getString("Message");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
            } catch (Exception ex) {

            }
            return null;
        }

        /**
         * Runs on the main thread after every fetch, whatever it returned. If the fetch failed,
         * the ad decisions below use whatever values the preferences already held.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Only one of the two interstitial branches runs, because display type can be either
            // "1" or "0". If neither runs, the dialog is closed and openStartAct is called below.
            if (networkConfige.isNetwork()){

                if(!preferenceUtility.getInterstialadscode().equalsIgnoreCase("")){

                    if(preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")){

                        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(SplashFragment.this);
                        mInterstitialAd.setAdUnitId(preferenceUtility.getInterstialadscode());
                        // onAdLoaded shows the ad, onAdClosed moves on, and onAdFailedToLoad hides
                        // the dialog and moves on, so every outcome of this ad ends in
                        // openStartAct.
                        mInterstitialAd.setAdListener(new AdListener() {

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();

                                openStartAct();
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();

                                AdmobInterstitialadopen();
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                super.onAdFailedToLoad(errorCode);

                                try {
                                    if(openDialog!=null){
                                        openDialog.hideLoadingDialog();
                                    }
                                } catch (Exception e){

                                }
                                openStartAct();
                            }
                        });
                        // Must run after mInterstitialAd is assigned, because
                        // loadInterstitialAdmob calls methods on it.
                        loadInterstitialAdmob();
                    }
                }

                if(!preferenceUtility.getFb_inr().equalsIgnoreCase("")){

                    if(preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")){

                        interstitialAdfb = new InterstitialAd(context, preferenceUtility.getFb_inr());

                        // Mirrors the AdMob listener: a loaded ad is shown through
                        // FBInterstitialAdopen, and both dismissal and errors end in openStartAct.
                        interstitialAdfb.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                openStartAct();
                            }

                            @Override
                            public void onError(Ad ad, com.facebook.ads.AdError adError) {

                                try {
                                    if(openDialog!=null){
                                        openDialog.hideLoadingDialog();
                                    }
                                } catch (Exception e){

                                }
                                openStartAct();
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                FBInterstitialAdopen();

                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }
                        });loadInterstitialAdFB();
                    }
                }
            }
            // Example: display type "1" with an empty interstitial code creates neither ad, so
            // without this branch no callback would ever hide the dialog or move on.
            if (mInterstitialAd == null && interstitialAdfb == null) {
                openDialog.hideLoadingDialog();
                openStartAct();
            }
        }
    }

    /**
     * Hides the loading dialog first so it does not sit over the ad. If the ad does not report
     * itself loaded, it skips straight to openStartAct.
     */
    private void FBInterstitialAdopen() {

        try {
            if(openDialog!=null){
                openDialog.hideLoadingDialog();
            }
        } catch (Exception e){

        }

        if (interstitialAdfb.isAdLoaded() && interstitialAdfb!=null) {
            interstitialAdfb.show();
        } else {
            openStartAct();
        }
    }

    /**
     * AdMob counterpart of FBInterstitialAdopen, with the same dialog handling and the same
     * fallback to openStartAct.
     */
    private void AdmobInterstitialadopen() {

        try {
            if(openDialog!=null){
                openDialog.hideLoadingDialog();
            }
        } catch (Exception e){

        }

        if (mInterstitialAd.isLoaded() && mInterstitialAd!=null) {
            mInterstitialAd.show();
        } else {
            openStartAct();
        }
    }

    /**
     * Repeats the network, ad type and unit id checks from onPostExecute. It requests an ad only
     * when one is neither loaded nor loading, so a second call does not start a duplicate request.
     */
    public void loadInterstitialAdmob(){

        if(networkConfige.isNetwork()){

            if(preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")){

                if(!preferenceUtility.getInterstialadscode().equalsIgnoreCase("")){

                    if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
                        adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);
                    }
                }
            }

        }
    }

    /**
     * Facebook counterpart. It checks the ad type, the id and the network, and skips the request
     * only when isAdLoaded reports that an ad is already loaded.
     */
    public void loadInterstitialAdFB(){

        if(preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")){

            if(!preferenceUtility.getFb_inr().equalsIgnoreCase("")){

                if (networkConfige.isNetwork()) {

                    if (!interstitialAdfb.isAdLoaded()) {
                        interstitialAdfb.loadAd();
                    }
                }
            }
        }

    }
 }
