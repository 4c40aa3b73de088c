/*
 * Lists the saved videos under the app directory in a one-column grid, newest first, and lets the
 * user play, share or delete each one, with banner ads above and below the list when a network is
 * available. onCreate binds the views, picks an ad source from a stored preference, then starts
 * AsyncTaskRunner, which fills videoList off the UI thread and only then attaches MyAlbum_Adapter.
 * The adapter and each row's MenuItemClickListener read and change that one videoList, so a
 * confirmed delete removes the entry, deletes its file and tells the adapter which row went.
 * Tapping a thumbnail opens the player activity with the file path as an extra.
 */
package landelor.oli_colory.ourpics.Video;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import landelor.oli_colory.ourpics.R;
import landelor.oli_colory.ourpics.StartAct;
import landelor.oli_colory.ourpics.Video.TokanData.HoliPVMS_Glob;
import landelor.oli_colory.ourpics.Video.libffmpeg.FileUtils;
import landelor.oli_colory.ourpics.common.NetworkConfige;
import landelor.oli_colory.ourpics.common.PreferenceUtility;

import com.bumptech.glide.Glide;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HoliPVMS_MyCreationActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to true just before this screen hands control back to StartAct; nothing in this file
     * reads it.
     */
    public static boolean fb_creation_show = false;
    static int id;
    /**
     * Filled from the default display width in onCreate; not read elsewhere in this file.
     */
    public static int screenWidth = 0;
    /**
     * Ad containers: creationup always gets a plain banner, while creationdwn gets the native
     * banner on the Facebook path or a second banner on the AdMob path.
     */
    LinearLayout creationdwn, creationup;
    NetworkConfige networkConfige;
    PreferenceUtility preferenceUtility;
    /**
     * Path of the thumbnail most recently tapped, copied into the intent for the player screen.
     */
    String finalpath;
    private ImageView ivBack;
    public MyAlbum_Adapter myAlbum_adapter;

    /**
     * Backing list for the adapter; the background task replaces the whole reference, so it must
     * be finished before the adapter is attached.
     */
    public ArrayList<Album> videoList;

    public RecyclerView rv_my_album;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        videoList = new ArrayList<>();
        preferenceUtility = new PreferenceUtility(this);
        networkConfige = new NetworkConfige(this);
        creationdwn = findViewById(R.id.creationdwn);
        creationup = findViewById(R.id.creationup);
        bindView();
        // loadBannerAds repeats this network check itself, so the outer check only skips the call
        // early.
        if (networkConfige.isNetwork()) {



            loadBannerAds();
        }
        Display display = getWindowManager().getDefaultDisplay();
        // Width is in pixels, taken from the default display at creation time and not updated on
        // rotation.
        screenWidth = display.getWidth();
        // Started after bindView so rv_my_album already exists when onPostExecute sets the adapter
        // on it.
        new AsyncTaskRunner().execute();
    }

    /**
     * The stored display_ad_type picks the network: "0" loads Facebook ads, "1" loads AdMob ads,
     * and any other value shows no ads at all.
     */
    public void loadBannerAds() {
        if (networkConfige.isNetwork()) {
            if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("0")) {
                loadFacebookAds();
            } else if (preferenceUtility.getDisplay_ad_type().equalsIgnoreCase("1")) {
                loadAdmobAds();
            }
        }
    }

    /**
     * An empty banner key skips both ads, because the native banner request is nested inside the
     * banner key check.
     */
    public void loadFacebookAds() {
        String fb_key = preferenceUtility.getFb_bnr();
        if (!fb_key.equalsIgnoreCase("")) {
            AdView adView = new AdView(this, fb_key, AdSize.BANNER_HEIGHT_50);
            creationup.addView(adView);
            adView.loadAd();

            String nativebanner_key = preferenceUtility.getNative_banner_ad();

            if (!nativebanner_key.equals("")) {
                NativeBannerAd nativeBannerAd = new NativeBannerAd(this, nativebanner_key);
                nativeBannerAd.setAdListener(new NativeAdListener() {


                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Ignores load callbacks for any ad object other than the one this
                        // listener was set on.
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

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                });
                nativeBannerAd.loadAd();
            }
        }
    }

    /**
     * Builds the native banner view into creationdwn: it replaces that container's contents, puts
     * the AdChoices view first in its slot, fills the text fields, then registers the title and
     * call-to-action button as the clickable views with the icon view as the ad icon.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregistering first detaches the ad from any views it was bound to before, so a second
        // load does not leave it tied to a discarded layout.
        nativeBannerAd.unregisterView();
        NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad, null);
        creationdwn.removeAllViews();
        creationdwn.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE instead of GONE keeps the button's space, so the layout does not shift when an
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();

        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * Both containers get their own banner with the same unit id; an empty unit id adds nothing to
     * either.
     */
    public void loadAdmobAds() {
        if (!preferenceUtility.getBanneradscode().equalsIgnoreCase("")) {


            com.google.android.gms.ads.AdView AdView1 = new com.google.android.gms.ads.AdView(this);
            AdView1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            AdView1.setAdUnitId(preferenceUtility.getBanneradscode());
            creationup.addView(AdView1);
            AdView1.loadAd(new AdRequest.Builder().build());


            com.google.android.gms.ads.AdView AdView2 = new com.google.android.gms.ads.AdView(this);
            AdView2.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            AdView2.setAdUnitId(preferenceUtility.getBanneradscode());
            creationdwn.addView(AdView2);
            AdView2.loadAd(new AdRequest.Builder().build());
        }
    }


    private void bindView() {
        this.ivBack = findViewById(R.id.ivBack);
        this.ivBack.setOnClickListener(this);
        this.rv_my_album = findViewById(R.id.rv_my_album);
        // A span count of 1 makes the grid behave as a single vertical list.
        this.rv_my_album.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false));
    }


    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    /**
     * Instead of popping the back stack, starts StartAct anew and finishes this screen.
     */
    public void onBackPressed() {
        fb_creation_show = true;
        startActivity(new Intent(this, StartAct.class));
        finish();
    }

    /**
     * Loads the video list in the background behind a spinner dialog and attaches the adapter once
     * it is ready.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        private ProgressDialog progress;

        private AsyncTaskRunner() {
        }

        public void onPreExecute() {
            super.onPreExecute();
            this.progress = new ProgressDialog(HoliPVMS_MyCreationActivity.this);
            this.progress.setMessage("Loading...");
            this.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            HoliPVMS_MyCreationActivity.this.videoList.clear();
            // The shared static fileList in HoliPVMS_Glob is emptied here on the UI thread, before
            // doInBackground runs.
            HoliPVMS_Glob.fileList.clear();
            this.progress.show();
        }

        public String doInBackground(String... strArr) {
            // Asks HoliPVMS_Glob.getfile for the "video" entries under FileUtils.APP_DIRECTORY and
            // swaps in the returned list; the null result is ignored by onPostExecute.
            HoliPVMS_MyCreationActivity.this.videoList = HoliPVMS_Glob.getfile(FileUtils.APP_DIRECTORY, "video", HoliPVMS_MyCreationActivity.this);
            return null;
        }

        public void onPostExecute(String str) {
            super.onPostExecute(str);
            this.progress.dismiss();
            // newest videos first
            Collections.sort(HoliPVMS_MyCreationActivity.this.videoList, (a, b) -> Long.compare(new File(b.strImagePath).lastModified(), new File(a.strImagePath).lastModified()));


            // A fresh adapter is attached only after sorting, so the first layout already shows
            // the final order.
            HoliPVMS_MyCreationActivity.this.myAlbum_adapter = new MyAlbum_Adapter();
            HoliPVMS_MyCreationActivity.this.rv_my_album.setAdapter(HoliPVMS_MyCreationActivity.this.myAlbum_adapter);
        }
    }


    private class MyAlbum_Adapter extends RecyclerView.Adapter<MyAlbum_Adapter.MyViewHolder> {
        MyAlbum_Adapter() {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(HoliPVMS_MyCreationActivity.this).inflate(R.layout.my_album_item, null));
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView list_item_video_thumb;
            public TextView list_item_video_title;
            public Toolbar toolbar;

            public MyViewHolder(View view) {
                super(view);
                this.list_item_video_thumb = view.findViewById(R.id.list_item_video_thumb);
                this.list_item_video_title = view.findViewById(R.id.list_item_video_title);
                this.toolbar = view.findViewById(R.id.list_item_video_toolbar);
            }
        }

        /**
         * The thumbnail, title and menu use the bound position i, while the click handler and menu
         * listener look up the current position or item when they fire.
         */
        public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
            Glide.with(HoliPVMS_MyCreationActivity.this).load(HoliPVMS_MyCreationActivity.this.videoList.get(i).strImagePath).into(myViewHolder.list_item_video_thumb);
            myViewHolder.list_item_video_thumb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // the bound position goes stale once an item above has been deleted
                    int position = myViewHolder.getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to a row, for example while a
                    // removal is still being laid out.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    HoliPVMS_MyCreationActivity.this.finalpath = HoliPVMS_MyCreationActivity.this.videoList.get(position).strImagePath;

                    Intent intent = new Intent(HoliPVMS_MyCreationActivity.this, HoliPVMS_PlayVideoFromCreationActivity.class);
                    intent.putExtra("video_path", HoliPVMS_MyCreationActivity.this.finalpath);

                    HoliPVMS_MyCreationActivity.this.startActivity(intent);

                }
            });
            myViewHolder.list_item_video_title.setText(new File(HoliPVMS_MyCreationActivity.this.videoList.get(i).strImagePath).getName());
            // The listener keeps the Album itself rather than i, so it still finds the right row
            // after earlier rows are deleted.
            HoliPVMS_MyCreationActivity.menu(myViewHolder.toolbar, R.menu.home_item_exported_video_local_menu, new MenuItemClickListener(HoliPVMS_MyCreationActivity.this.videoList.get(i)));
        }

        @Override
        public int getItemCount() {
            return HoliPVMS_MyCreationActivity.this.videoList.size();
        }
    }

    /**
     * Handles the per-row overflow menu: share passes the row index to shareVideo, delete asks for
     * confirmation first.
     */
    private class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
        Album videoData;

        MenuItemClickListener(Album videoData) {
            this.videoData = videoData;
        }

        public boolean onMenuItemClick(MenuItem menuItem) {
            // The index is found at click time from the captured Album, so it reflects any
            // deletions made since the row was bound.
            final int index = HoliPVMS_MyCreationActivity.this.videoList.indexOf(this.videoData);
            int itemId = menuItem.getItemId();
            if (itemId != R.id.action_delete) {
                if (itemId == R.id.action_share_native) {
                    HoliPVMS_MyCreationActivity.this.shareVideo(index);
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(HoliPVMS_MyCreationActivity.this, R.style.MovieMakerAlertDialog);
                builder.setTitle("Delete Video !");
                builder.setMessage("Are you sure to delete "
                        + new File(HoliPVMS_MyCreationActivity.this.videoList.get(index).strImagePath).getName() + " ?");
                builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // remove returns the Album whose path is then deleted; the list shrinks
                        // before notifyItemRemoved so getItemCount already matches when the
                        // adapter updates.
                        FileUtils.deleteFile(HoliPVMS_MyCreationActivity.this.videoList.remove(index).strImagePath);
                        HoliPVMS_MyCreationActivity.this.myAlbum_adapter.notifyItemRemoved(index);
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.show();
            }
            return false;
        }
    }

    /**
     * Shares one file through a chooser, using its name as subject and title and adding the app
     * name plus a store link built from the package name as text.
     */
    private void shareVideo(int i) {
        File file = new File(this.videoList.get(i).strImagePath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
        intent.putExtra(Intent.EXTRA_TITLE, file.getName());
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name)
                + "\n Dowanload This App And Add More Colour to Your Holi Memories \n  http://play.google.com/store/apps/details?id="
                + getPackageName());
        startActivity(Intent.createChooser(intent, "Share Video"));
    }

    /**
     * Clearing before inflating stops a recycled row's toolbar from collecting duplicate menu
     * items on each bind.
     */
    public static void menu(Toolbar toolbar, int i, Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        toolbar.getMenu().clear();
        toolbar.inflateMenu(i);
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
    }
}
