/*
 * Shows the edited picture from NavigationActivity.bitmap and lets the user go back, save it to
 * the device gallery, share it, or discard it, with ads placed above and below the preview.
 * onCreate wires the four buttons to onClick and, when a network is present, calls loadBannerAds,
 * which picks the Facebook or AdMob path from the stored display ad type. Save and share both go
 * through saveImage, which keeps the inserted gallery path in imgSavedPath so later presses reuse
 * one gallery entry. Discarding asks for confirmation first and then opens CameraGalleryFragment.
 */
package landelor.oli_colory.ourpics.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import landelor.oli_colory.ourpics.NavigationActivity;
import landelor.oli_colory.ourpics.R;
import landelor.oli_colory.ourpics.common.NetworkConfige;
import landelor.oli_colory.ourpics.common.PreferenceUtility;
import landelor.oli_colory.ourpics.utils.EventLogger;

import com.facebook.ads.Ad;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity despite the name; it implements OnClickListener itself, so one onClick handles every
 * button by view id.
 */
public class SaveShareDeleteFragment extends AppCompatActivity implements View.OnClickListener {
    Context context;
    /**
     * Set when sharing starts and cleared again in onResume.
     */
    private boolean isShared = false;
    /**
     * Gallery content URI string of the saved image: empty before the first save and null after a
     * failed insert, and either state makes saveImage try the insert again.
     */
    private String imgSavedPath = "";
    /**
     * Ad containers from the layout: savadsup holds the top banner, savadsdwn the native banner or
     * the second AdMob banner.
     */
    LinearLayout savadsup,savadsdwn;
    NetworkConfige networkConfige;
    PreferenceUtility preferenceUtility;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_operation);

        // Kept as a field because the anonymous listeners, the AdMob views and the toasts all need
        // a Context.
        context = this;

        EventLogger.logEvent("SaveShareDeleteFragment");

        ImageView btnBack = findViewById(R.id.iv_back_operation);
        ImageView btnSave = findViewById(R.id.iv_save_operation);
        ImageView btnShare = findViewById(R.id.iv_share_operation);
        ImageView btnDelete = findViewById(R.id.iv_delete_operation);
        ImageView ivPreview = findViewById(R.id.iv_preview_operation);
        // Both helpers must exist before loadBannerAds runs, since it reads the network state and
        // the ad settings that SplashFragment stored.
        preferenceUtility=new PreferenceUtility(context);
        networkConfige=new NetworkConfige(context);
        savadsup=findViewById(R.id.savadsup);
        savadsdwn=findViewById(R.id.savadsdwn);



        btnBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        // The preview reads the static NavigationActivity.bitmap, the same bitmap that saveImage
        // later writes to the gallery.
        ivPreview.setImageBitmap(NavigationActivity.bitmap);

        // Ads are only requested with a network; loadBannerAds checks again so it can also be
        // called on its own.
        if(networkConfige.isNetwork()){

            loadBannerAds();
        }
    }

    /**
     * Chooses one ad network from the display ad type fetched at splash time, ignoring case: "0"
     * loads Facebook ads, "1" loads AdMob ads, and any other value loads nothing.
     */
    public void loadBannerAds(){

        if(networkConfige.isNetwork()){

            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")){

                loadFacebookAds();

            }else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")){

                loadAdmobAds();
            }
        }
    }

    /**
     * Facebook path: a height-50 banner goes into the top container. If a native banner id is also
     * stored, a native banner is requested for the bottom container. With no banner id nothing is
     * loaded, even when a native id exists.
     */
    public void loadFacebookAds(){

        if(!preferenceUtility.getFb_bnr().equalsIgnoreCase("")){

            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, preferenceUtility.getFb_bnr(), AdSize.BANNER_HEIGHT_50);
            savadsup.addView(adView);
            adView.loadAd();

            if(!preferenceUtility.getNative_banner_ad().equals("")){

                // Declared final so the listener can both compare the loaded ad against it and
                // pass it to inflateAd.
                final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, preferenceUtility.getNative_banner_ad());
                nativeBannerAd. setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {

                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Only show the ad this listener was set up for
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        // Inflate Native Banner Ad into Container
                        inflateAd(nativeBannerAd);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                // Loading is asynchronous; the bottom view is built only later, in onAdLoaded.
                nativeBannerAd.loadAd();

            }
        }
    }

    /**
     * Builds the native banner view: it inflates R.layout.native_banner_ad, swaps it into
     * savadsdwn, fills the AdChoices slot, title, social context, sponsored label and
     * call-to-action, then registers the layout with the icon view and with the title and button
     * as the clickable views.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = (NativeAdLayout)LayoutInflater.from(this).inflate(R.layout.native_banner_ad, null);

        // Clearing first keeps a repeated load from stacking a second ad under the first.
        savadsdwn.removeAllViews();
        savadsdwn.addView(nativeAdLayout);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Same reason: the AdChoices slot holds a single options view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());

        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeAdLayout, nativeAdIconView, clickableViews);
    }


    /**
     * AdMob path: with a banner unit id stored, two standard banners are created from that same
     * unit id, one per container, and each one gets its own request. Without an id, neither
     * container gets an ad.
     */
    public void loadAdmobAds(){


        if(!preferenceUtility.getBanneradscode().equalsIgnoreCase("")){

            com.google.android.gms.ads.AdView adViewbanner;
            adViewbanner = new com.google.android.gms.ads.AdView(context);
            adViewbanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adViewbanner.setAdUnitId(preferenceUtility.getBanneradscode());
            savadsup.addView(adViewbanner);
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewbanner.loadAd(adRequest);


            com.google.android.gms.ads.AdView adViewbanner1;
            adViewbanner1 = new com.google.android.gms.ads.AdView(context);
            adViewbanner1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adViewbanner1.setAdUnitId(preferenceUtility.getBanneradscode());
            savadsdwn.addView(adViewbanner1);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            adViewbanner1.loadAd(adRequest1);

        }
    }

    /**
     * Dispatches on the clicked view's id; any other id falls to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * Clicking on back button
             */
            case R.id.iv_back_operation:
                onBackPressed();
                break;
            /**
             * Clicking on delete button
             */
            case R.id.iv_delete_operation:
                showDelteDialog();
                break;
            /**
             * Clicking on save button
             */
            case R.id.iv_save_operation:
                // saveImage inserts the bitmap only until an insert succeeds, so the saved toast
                // also shows when the image was already saved.
                Toast.makeText(context, saveImage() != null ? "Image saved to Gallery!" : "Image not saved to Gallery!", Toast.LENGTH_SHORT).show();
                break;
            /**
             * Clicking on share button
             */
            case R.id.iv_share_operation:
                // Store sharing info
                isShared = true;
                // The intent uses a wildcard image type and streams the gallery URI from
                // saveImage, so sharing also saves the image if it was not saved yet.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                Uri savedUri = saveImage();
                // Without a URI nothing is shared; the break leaves the switch before
                // startActivity.
                if (savedUri == null) {
                    Toast.makeText(context, "Image not saved to Gallery!", Toast.LENGTH_SHORT).show();
                    break;
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);

                // The extra text is the app name followed by a store link built from this app's
                // package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(
                        R.string.app_name)
                        + "\n Dowanload This App And Add More Colour to Your Holi Memories \n  http://play.google.com/store/apps/details?id="
                        + getPackageName());

                startActivity(shareIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation. Yes shows a toast and starts CameraGalleryFragment; No only cancels
     * the dialog. Nothing is removed from the gallery here, even if the image was saved.
     */
    public void showDelteDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Delete");
        alertDialogBuilder
                .setMessage("Do you want to discard this image?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(SaveShareDeleteFragment.this, "Image discared!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(SaveShareDeleteFragment.this, CameraGalleryFragment.class);
                        startActivity(intent);
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    // Method to save image to the gallery
    public Uri saveImage() {
        // Check if image is already saved
        if (TextUtils.isEmpty(imgSavedPath)) {
            // insertImage writes the bitmap through the content resolver and returns a content URI
            // string, or null on failure. The title is IMG_ followed by the current millisecond
            // clock and .png, with "drawing" as the description.
            imgSavedPath = MediaStore.Images.Media.insertImage(
                    context.getContentResolver(), NavigationActivity.bitmap, "IMG_"
                            + System.currentTimeMillis() + ".png", "drawing");
        }
        // A failed insert gives null, which the callers report.
        return imgSavedPath == null ? null : Uri.parse(imgSavedPath);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the share flag when the activity comes back to the foreground, for example after
        // the share target closes.
        if (isShared) {
            isShared = false;
        }
    }
}
