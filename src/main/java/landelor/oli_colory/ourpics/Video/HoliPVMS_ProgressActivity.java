/*
 * Shows the progress of video creation and, once it finishes, offers a link that opens the
 * creations screen. The activity registers itself with the MyApplication singleton as the
 * OnProgressReceiver in onResume and clears that registration in onStop. The image phase fills
 * 0–25 of the progress and the video phase fills 25–100. Each update is posted to the UI thread
 * with runOnUiThread, so it may be reported from any thread. Banner ads go into the processup and
 * processdwn containers, and a stored ad-type preference picks the network.
 */
package landelor.oli_colory.ourpics.Video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import landelor.oli_colory.ourpics.R;
import landelor.oli_colory.ourpics.Video.service.HoliPVMS_CreateVideoService;
import landelor.oli_colory.ourpics.Video.view.HoliPVMS_CircularFillableLoaders;
import landelor.oli_colory.ourpics.common.NetworkConfige;
import landelor.oli_colory.ourpics.common.PreferenceUtility;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.github.jlmd.animatedcircleloadingview.AnimatedCircleLoadingView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class HoliPVMS_ProgressActivity extends AppCompatActivity implements OnProgressReceiver {
    public static final String TAG = "ProgressActivity";
    static int id;
    private MyApplication application;
    public HoliPVMS_CircularFillableLoaders circularProgress;
    public AnimatedCircleLoadingView freshDownloadView1;
    NetworkConfige networkConfige;
    PreferenceUtility preferenceUtility;
    LinearLayout processdwn;
    LinearLayout processup;
    private TextView tvMsg;
    private TextView tv_click_here;
    private String videoPath;

    public View onCreateView(View view, String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(view, str, context, attributeSet);
    }

    public View onCreateView(String str, Context context, AttributeSet attributeSet) {
        return super.onCreateView(str, context, attributeSet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindView and the containers can be looked up. The
        // preference and network helpers must exist before loadBannerAds reads them.
        setContentView(R.layout.activity_progress);
        this.application = MyApplication.getInstance();
        this.processdwn = findViewById(R.id.processdwn);
        this.processup = findViewById(R.id.processup);
        this.preferenceUtility = new PreferenceUtility(this);
        this.networkConfige = new NetworkConfige(this);
        bindView();
        // The ads are requested only once, when the activity is created; loadBannerAds checks the
        // network again.
        if (this.networkConfige.isNetwork()) {
            loadBannerAds();
        }
    }

    public void loadBannerAds() {



        if (this.networkConfige.isNetwork()) {
            // Type "0" picks Facebook and "1" picks AdMob. Any other value leaves both containers
            // without ads.
            if (this.preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                loadFacebookAds();
            } else if (this.preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                loadAdmobAds();
            }
        }
    }

    public void loadFacebookAds() {
        // An empty Facebook banner id skips the native banner request as well, because that
        // request is nested inside this check.
        if (!this.preferenceUtility.getFb_bnr().equalsIgnoreCase("")) {
            AdView adView = new AdView(this, this.preferenceUtility.getFb_bnr(), AdSize.BANNER_HEIGHT_50);
            this.processup.addView(adView);
            adView.loadAd();
            if (!preferenceUtility.getNative_banner_ad().equals("")) {
                final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, preferenceUtility.getNative_banner_ad());
                // The listener handles only onAdLoaded. Errors and the other callbacks are
                // ignored, so a failed native ad leaves processdwn unchanged.
                nativeBannerAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {
                    }
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores load callbacks for any ad other than the one this listener was
                        // created for.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        inflateAd(nativeBannerAd);
                    }
                    @Override
                    public void onAdClicked(Ad ad) {
                    }
                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                nativeBannerAd.loadAd();
            }
        }
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Drops any earlier view registration before the ad is bound to the newly inflated layout.
        nativeBannerAd.unregisterView();
        NativeAdLayout nativeAdLayout = (NativeAdLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad, null);
        // Clears processdwn so that the native banner is the only view in it.
        processdwn.removeAllViews();
        processdwn.addView(nativeAdLayout);

        RelativeLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // Index 0 places the ad choices view before any other child of its container.
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeAdLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the title and the call-to-action button respond to clicks. The icon is registered
        // separately as the ad's icon view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdLayout, nativeAdIconView, clickableViews);
    }
    /**
     * Creates two AdMob banners with the same unit id, one in processup and one in processdwn, and
     * each makes its own request.
     */
    public void loadAdmobAds() {
        if (!this.preferenceUtility.getBanneradscode().equalsIgnoreCase("")) {
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(this.preferenceUtility.getBanneradscode());
            this.processup.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
            com.google.android.gms.ads.AdView adView2 = new com.google.android.gms.ads.AdView(this);
            adView2.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView2.setAdUnitId(this.preferenceUtility.getBanneradscode());
            this.processdwn.addView(adView2);
            adView2.loadAd(new AdRequest.Builder().build());
        }
    }

    private void bindView() {
        this.freshDownloadView1 = findViewById(R.id.freshDownloadView1);
        // Must run after freshDownloadView1 is assigned, because startLoading calls it directly.
        startLoading();
        this.circularProgress = findViewById(R.id.circularProgress);
        this.tv_click_here = findViewById(R.id.tv_click_here);
        this.tv_click_here.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HoliPVMS_ProgressActivity.this.loadVideoPlay();
            }
        });
        this.tvMsg = findViewById(R.id.tvMsg);
    }

    private void startLoading() {
        this.freshDownloadView1.startDeterminate();
    }

    public void onResume() {
        super.onResume();
        // Registration happens on every resume, and onStop removes it, so updates reach this
        // activity only while it is between those calls.
        this.application.setOnProgressReceiver(this);
    }

    public void onStop() {
        super.onStop();
        this.application.setOnProgressReceiver(null);
        MyApplication.isMyServiceRunning(this, HoliPVMS_CreateVideoService.class);
    }

    /**
     * The argument is ignored. Finishing hides the status message and reveals the link that opens
     * the creations screen.
     */
    public void onProgressFinish(String str) {
        this.tv_click_here.setVisibility(View.VISIBLE);
        this.tvMsg.setVisibility(View.GONE);
    }


    /**
     * Left empty, so the back button does nothing while this screen is shown.
     */
    public void onBackPressed() {
    }

    // Linearly interpolates each ARGB channel between the two colors.
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int endAlpha = Color.alpha(endValue);
        int startAlpha = Color.alpha(startValue);
        int endRed = Color.red(endValue);
        int startRed = Color.red(startValue);
        int endGreen = Color.green(endValue);
        int startGreen = Color.green(startValue);
        int endBlue = Color.blue(endValue);
        int startBlue = Color.blue(startValue);
        return Color.argb(startAlpha + (int) ((endAlpha - startAlpha) * fraction),
                startRed + (int) ((endRed - startRed) * fraction),
                startGreen + (int) ((endGreen - startGreen) * fraction),
                startBlue + (int) ((endBlue - startBlue) * fraction));
    }

    // Image frames fill the first 25% of the overall progress.
    public void onImageProgressFrameUpdate(final float f) {
        // Only circularProgress is checked for null, but the posted task also updates
        // freshDownloadView1.
        if (this.circularProgress != null) {
            runOnUiThread(new Runnable() {

                public void run() {
                    // For example, an image progress of 60 gives (60 * 25) / 100 = 15.
                    int percent = (int) ((f * 25.0f) / 100.0f);
                    HoliPVMS_ProgressActivity.this.circularProgress.setProgress(percent);
                    HoliPVMS_ProgressActivity.this.freshDownloadView1.setPercent(percent);
                }
            });
        }
    }

    // Video frames fill the remaining 75% of the overall progress.
    public void onVideoProgressFrameUpdate(final float f) {
        if (this.circularProgress != null) {
            runOnUiThread(new Runnable() {

                public void run() {
                    // For example, a video progress of 40 gives 40 * 75 / 100 + 25 = 55, and 100
                    // gives 100. Only freshDownloadView1 moves in this phase; circularProgress
                    // keeps its last image-phase value.
                    int percent = (int) (((f * 75.0f) / 100.0f) + 25.0f);
                    HoliPVMS_ProgressActivity.this.freshDownloadView1.setPercent(percent);
                }
            });
        }
    }

    public void loadVideoPlay() {
        Intent intent = new Intent(this, HoliPVMS_MyCreationActivity.class);
        // The path is sent under EXTRA_TEXT, so the receiving activity must read it from that key.
        intent.putExtra(Intent.EXTRA_TEXT, this.videoPath);
        startActivity(intent);
    }
}
