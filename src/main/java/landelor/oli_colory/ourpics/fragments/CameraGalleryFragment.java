/*
 * Activity screen with four image buttons: camera, gallery, share and rate. On API 23 and up,
 * onCreate asks for the camera and storage permissions through Dexter and saves the result as
 * "Yes" or "No" under "is_granted". onClick reads that flag and blocks camera and gallery use
 * until it is "Yes". onCreate also loads Facebook or AdMob banners into the two containers cmup
 * and cmdwn, chosen by the stored display_ad_type. A picked or captured image is turned into a URI
 * and passed as the "image_uri" extra to PlayHoliFragment.
 */
package landelor.oli_colory.ourpics.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import landelor.oli_colory.ourpics.R;
import landelor.oli_colory.ourpics.common.NetworkConfige;
import landelor.oli_colory.ourpics.common.PreferenceUtility;
import landelor.oli_colory.ourpics.utils.EventLogger;
import landelor.oli_colory.ourpics.utils.Utils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraGalleryFragment  extends AppCompatActivity implements View.OnClickListener {

    /**
     * Computed once when the class loads. It ends in a separator so that a file name can be
     * appended directly, as cameraIntent does.
     */
    public static final String PICTURE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AppyHoli" + File.separator;


    public Context context;
    File file;
    private NativeBannerAd nativeBannerAd;
    PreferenceUtility preferenceUtility;
    /**
     * cmup always gets the banner. cmdwn gets either the Facebook native banner or a second AdMob
     * banner.
     */
    LinearLayout cmup ,cmdwn;
    NetworkConfige networkConfige;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_camera_gallery);
        // Must be set before the helpers below are built and before the permission callback uses
        // it.
        context = this;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        EventLogger.logEvent("CameraGalleryFragment");

        preferenceUtility = new PreferenceUtility(context);
        networkConfige = new NetworkConfige(context);

        // These lookups must come before loadBannerAds, which adds views to both containers.
        cmup=findViewById(R.id.cmup);
        cmdwn=findViewById(R.id.cmdwn);

        // Below API 23 no request is made, and onClick also skips its flag check there, so older
        // devices are never blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Dexter.withActivity(this).withPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // The check runs asynchronously. A click before it finishes finds the
                            // flag still unset ("" by default) and shows the toast.
                            if (report.areAllPermissionsGranted()) {
                                Utils.putStringInPreferences(context, "Yes", "is_granted", "primary_key");
                            } else {
                                Utils.putStringInPreferences(context, "No", "is_granted", "primary_key");
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Goes straight to the system dialog without showing any explanation.
                            token.continuePermissionRequest();
                        }
                    }).check();
        }


        if (networkConfige.isNetwork()) {
           loadBannerAds();

        }
        ImageView mImgcam = findViewById(R.id.ll_camera_gallery);
        ImageView mImggal = findViewById(R.id.ll_gallery_camera);
        ImageView mImgsrh = findViewById(R.id.share);
        ImageView mImgrat = findViewById(R.id.rate);

        mImgcam.setOnClickListener(this);
        mImggal.setOnClickListener(this);
        mImgsrh.setOnClickListener(this);
        mImgrat.setOnClickListener(this);
    }

    public void loadBannerAds() {
        if (networkConfige.isNetwork()) {
            // "0" selects Facebook and "1" selects AdMob, in any letter case. Any other value,
            // including an unset "", loads no ads.
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {

                loadFacebookAds();
            } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                loadAdmobAds();
            }
        }
    }

    public void loadFacebookAds() {
        // The banner and the native banner have separate IDs. Each one loads only if its ID is not
        // "", so either one, both or neither may appear.
        if (!preferenceUtility.getFb_bnr().equalsIgnoreCase("")) {
            AdView adView = new AdView(this, preferenceUtility.getFb_bnr(), AdSize.BANNER_HEIGHT_50);
            // Add the ad view to your activity layout
            cmup.addView(adView);
            // Request an ad
            adView.loadAd();

        }
        if (!preferenceUtility.getNative_banner_ad().equals("")){
            // Instantiate a NativeBannerAd object.
         nativeBannerAd = new NativeBannerAd(this, preferenceUtility.getNative_banner_ad());
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    inflateAd(nativeBannerAd);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                }
            };

            // Request an ad
            nativeBannerAd.setAdListener(nativeAdListener);
            nativeBannerAd.loadAd();
        }
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad, null);
        // Clearing the container first keeps it to a single ad layout when an ad is loaded again.
        cmdwn.removeAllViews();
        cmdwn.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Adds the ad's options icon at index 0 of its container.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift when the
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks. The icon is passed only
        // so the SDK can show the ad icon.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);}

    public void loadAdmobAds() {
        // Both banners use the same ad unit ID, one in each container. If the ID is "", neither
        // container gets an AdMob view.
        if (!preferenceUtility.getBanneradscode().equalsIgnoreCase("")) {
            com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(context);
            mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            mAdView.setAdUnitId(preferenceUtility.getBanneradscode());
            cmup.addView(mAdView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);


            com.google.android.gms.ads.AdView mAdView1 = new com.google.android.gms.ads.AdView(context);
            mAdView1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            mAdView1.setAdUnitId(preferenceUtility.getBanneradscode());
            cmdwn.addView(mAdView1);
            AdRequest adRequest2 = new AdRequest.Builder().build();
            mAdView1.loadAd(adRequest2);
        }
    }

    @Override
    public void onClick(View view) {

        // Uses the flag saved by the permission callback, not the live permission state. A
        // permission granted later in system settings stays blocked until onCreate runs again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Utils.getStringFromPreferences(context, "", "is_granted", "primary_key").equals("Yes")) {
            Toast.makeText(context, "Please enable storage permission to use Appy Holi", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (view.getId()) {

            case R.id.ll_camera_gallery:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Sets no EXTRA_OUTPUT, so the camera returns only a small thumbnail Bitmap under
                // "data", which request code 1 reads in onActivityResult.
                startActivityForResult(cameraIntent, 1);
                break;

            case R.id.ll_gallery_camera:
                try {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // If no app handles the external images URI, it retries with the internal one.
                    // A failure on that second try is not caught.
                    startActivityForResult(galleryIntent, 2);
                } catch (ActivityNotFoundException e) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, 2);
                }
                break;

            case R.id.share:

                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);
                // The shared text holds the app name and a store link built from the package name.
                share_intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + "\n Dowanload This App And Add More Colour to Your Holi Memories " + "\n  http://play.google.com/store/apps/details?id=" + context.getPackageName());
                share_intent.setType("text/plain");
                startActivity(Intent.createChooser(share_intent, "share"));
                break;

            case R.id.rate:
                try {
                    // Tries the market: scheme first and falls back to the web store page when no
                    // installed app handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }

                break;
        }
    }


    private void cameraIntent() {
        // The file name is the current time in milliseconds plus ".png", so each call gets a new
        // file.
        String picturePath = String.format("%s%s.png", PICTURE_PATH, System.currentTimeMillis());
        file = new File(picturePath);
        if (!file.getParentFile().exists()) {
            // mkdir creates only the last folder in the path, so this fails if the folder above it
            // does not exist.
            file.getParentFile().mkdir();
        }
        try {
            file.createNewFile();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // A cancelled or failed pick does nothing and stays on this screen.
        if (resultCode == RESULT_OK) {
            Uri fulll_image_uri = null;

            switch (requestCode) {
                case 1:
                    // Expects the thumbnail extra. If the camera returns no extras, getExtras() is
                    // null and this line throws.
                    Bitmap imgbmp = (Bitmap) data.getExtras().get("data");
                    fulll_image_uri = getImageUri(getApplicationContext(),imgbmp);
                    break;
                case 2:
                    fulll_image_uri = data.getData();
                    break;

            }
            // Starts the next screen even when no URI was found. In that case the "image_uri"
            // extra is simply left out.
            Intent intent = new Intent(CameraGalleryFragment.this, PlayHoliFragment.class);

             if(fulll_image_uri != null){
                 intent.putExtra("image_uri",fulll_image_uri.toString());
             }

            startActivity(intent);

        }
    }


    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Stores the bitmap in the shared gallery, so each camera shot adds a new image there.
        // insertImage returns null on failure, and then so does this.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
