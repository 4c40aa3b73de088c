/*
 * Acts as the start screen, with two buttons, an optional banner ad and a horizontal list of other
 * apps. When online, onCreate builds one interstitial ad, either AdMob or Facebook, chosen by the
 * stored display ad type, and starts LoadMoreApps to fill the list from a cached server response.
 * A button click sets its flag and shows a one-second wait dialog. After that comes
 * showInterstitial, and then openRequestedScreen, called either directly or from the ad's close
 * callback, which opens the flagged screen and preloads the next ad.
 */
package landelor.oli_colory.ourpics;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import landelor.oli_colory.ourpics.Video.HoliPVMS_MainActivity;
import landelor.oli_colory.ourpics.common.NetworkConfige;
import landelor.oli_colory.ourpics.common.PreferenceUtility;
import landelor.oli_colory.ourpics.common.RecyclerItemClickListener;
import landelor.oli_colory.ourpics.fragments.CameraGalleryFragment;
import landelor.oli_colory.ourpics.utils.EventLogger;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import org.json.JSONObject;

public class StartAct extends AppCompatActivity  implements View.OnClickListener{
    PreferenceUtility preferenceUtility;
    ProgressDialog progressDialog;
    Context context;
    RecyclerView recyclerView;
    AdRequest adRequest;
    /**
     * Filled only by LoadMoreApps, and read both by the adapter and by the item click listener, so
     * the two always index the same list.
     */
    ArrayList<Clapmodel> arrayList = new ArrayList<>();
    LinearLayout mainads;
    NetworkConfige networkConfige;
    /**
     * Set by onClick and cleared by openRequestedScreen. These flags carry the chosen screen
     * across the wait dialog and the ad.
     */
    public boolean isholyphotos=false;
    public boolean isholyvideos=false;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        context = this;
        // Replaces the VM policy with an empty one, so no VM-level StrictMode checks are active.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        EventLogger.logEvent("CameraGalleryFragment");
        networkConfige = new NetworkConfige(context);
        preferenceUtility = new PreferenceUtility(context);
        recyclerView = findViewById(R.id.morerec);

        mainads = findViewById(R.id.mainads);

        ImageView imageView1=findViewById(R.id.holyphotos);
        ImageView imageView2=findViewById(R.id.holyvideos);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);

        // When offline at start, no banner, app list or interstitial object is ever created in
        // this activity.
        if(networkConfige.isNetwork())
        {
            loadBannerAds();
            new LoadMoreApps().execute();
            // An AdMob interstitial is built only for ad type "1" with a non-empty unit id. Type
            // "0" takes the Facebook branch below instead.
            if (!preferenceUtility.getInterstialadscode().equalsIgnoreCase("") && preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                this.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                this.mInterstitialAd.setAdUnitId(preferenceUtility.getInterstialadscode());

                this.mInterstitialAd.setAdListener(new AdListener() {


                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // After the ad closes, openRequestedScreen opens whichever screen was
                        // requested and preloads the next ad.
                        StartAct.this.openRequestedScreen();


                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }
                });
                loadInterstitialAdmob();
            }
            if (!preferenceUtility.getFb_inr().equalsIgnoreCase("") && preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                this.interstitialAdfb = new com.facebook.ads.InterstitialAd(this, preferenceUtility.getFb_inr());
                this.interstitialAdfb.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        StartAct.this.openRequestedScreen();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }
                });
                loadInterstitialAdFB();
            }
        }
        // The position comes from rows that exist only after LoadMoreApps has set the adapter, so
        // it indexes arrayList within range.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {


                StartAct.this.arrayList.get(position).open(StartAct.this);
            }
        }));


    }

    public void loadBannerAds() {
        if(networkConfige.isNetwork())
        {
            // Ad type "0" selects Facebook and "1" selects AdMob. Any other value shows no banner.
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                loadFacebookAds();
            } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                loadAdmobAds();
            }
        }
    }

    public void loadFacebookAds() {
        if (!preferenceUtility.getFb_bnr().equalsIgnoreCase("")) {

            AdView adView;
            adView = new AdView(this, preferenceUtility.getFb_bnr(), AdSize.BANNER_HEIGHT_50);
            // The banner is placed in mainads before loading, so it shows up once the load
            // succeeds.
            mainads.addView(adView);
            adView.loadAd();

        }
    }

    public void loadAdmobAds() {
        if (!preferenceUtility.getBanneradscode().equalsIgnoreCase("")) {

            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(preferenceUtility.getBanneradscode());
            mainads.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }


    }

    /**
     * The dialog cannot be cancelled by the user. After 1000 ms the runnable closes it and moves
     * on to showInterstitial, so a tap always waits one second first.
     */
    protected void showWaitDialog(String message) {
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setMessage(message);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
        Runnable r = new Runnable() {
            public void run() {
                StartAct.this.progressDialog.cancel();
                StartAct.this.showInterstitial();
            }
        };
        new Handler().postDelayed(r, 1000);
    }
    /**
     * Only types "0" and "1" lead on. With any other value, the click ends after the dialog and no
     * screen opens.
     */
    public void showInterstitial() {
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
            FBInterstitialAdopen();
        } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
            AdmobInterstitialadopen();
        }

    }

    /**
     * Both load methods check their own ad type and null state, so calling both here reloads only
     * the active interstitial.
     */
    public void openRequestedScreen() {
        if(networkConfige.isNetwork())
        {
            loadInterstitialAdmob();
            loadInterstitialAdFB();
        }

        // Each flag is cleared before its activity starts, so a later call does not reopen the
        // same screen. If both flags are set, photos wins.
        if(isholyphotos)
        {
            isholyphotos=false;
            startActivity(new Intent(context, CameraGalleryFragment.class));
        }
        else if(isholyvideos)
        {
            isholyvideos=false;
            startActivity(new Intent(context,HoliPVMS_MainActivity.class));
        }

    }

    /**
     * When no Facebook ad is ready, the screen opens at once instead of waiting for a dismiss
     * callback that will never come.
     */
    private void FBInterstitialAdopen() {
        if (this.interstitialAdfb != null && this.interstitialAdfb.isAdLoaded()) {
            this.interstitialAdfb.show();
        } else {
            openRequestedScreen();

        }
    }

    private void AdmobInterstitialadopen() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        } else {
            openRequestedScreen();
        }
    }

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    private com.facebook.ads.InterstitialAd interstitialAdfb;

    /**
     * mInterstitialAd is only created in onCreate, so after an offline start there is nothing to
     * load.
     */
    public void loadInterstitialAdmob() {
        if (networkConfige.isNetwork() && mInterstitialAd != null) {
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                if (!preferenceUtility.getInterstialadscode().equalsIgnoreCase("")) {
                    // Skips the request while an ad is already loaded or loading, so repeated
                    // calls do not overlap.
                    if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
                        adRequest = new AdRequest.Builder().build();
                        mInterstitialAd.loadAd(adRequest);

                    }
                }
            }
        }
    }

    /**
     * interstitialAdfb is only built in onCreate under the same conditions, so a network that
     * appears later finds no ad to load.
     */
    public void loadInterstitialAdFB() {
        if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0") && interstitialAdfb != null) {
            if (!preferenceUtility.getFb_inr().equalsIgnoreCase("") && networkConfige.isNetwork()) {
                // Reloads only when no ad is held. A shown ad is no longer counted as loaded, so
                // the next call fetches a new one.
                if (!interstitialAdfb.isAdLoaded()) {
                    interstitialAdfb.loadAd();
                }
            }
        }
    }


    /**
     * Each button sets its target flag before the wait dialog, so openRequestedScreen knows which
     * screen to open once the ad is done.
     */
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.holyphotos:
                isholyphotos=true;
                 showWaitDialog("Wait...!");
                break;
            case R.id.holyvideos:
                isholyvideos=true;
                showWaitDialog("Wait...!");
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // finish removes this activity, so back moves to MoreAppAct rather than returning here.
        startActivity(new Intent(this,MoreAppAct.class));
        finish();
    }

    /**
     * The background step only reads the cached server response from preferences. All parsing and
     * the adapter setup happen on the main thread in onPostExecute.
     */
    public class LoadMoreApps extends AsyncTask<Void, Void, Void> {
        String result = "";

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected Void doInBackground(Void... voids) {
            result = StartAct.this.preferenceUtility.getSvrespns();
            return null;
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                // A null or empty response skips parsing, but the layout manager and adapter are
                // still set below, with an empty list.
                if (result != null && !result.equalsIgnoreCase("")) {
                    JSONObject jsonObject = new JSONObject(result);


                    // A "Success" value other than "True" shows the server's "Message" text as a
                    // toast and adds no items.
                    if (!jsonObject.getString("Success").equalsIgnoreCase("True")) {
                        Toast.makeText(StartAct.this.context, "" + jsonObject.getString("Message"), Toast.LENGTH_LONG).show();
                    } else {
                        // Appends the entries of the "data" array to arrayList, the same list that
                        // the adapter and click listener use.
                        Clapmodel.addAll(jsonObject.getJSONArray("data"), arrayList);

                    }
                }


            } catch (Exception unused) {

            }

            // A single-row horizontal staggered grid is used.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            Moreappadapter moreappadapter = new Moreappadapter(context, arrayList);
            recyclerView.setAdapter(moreappadapter);

        }
    }
}
