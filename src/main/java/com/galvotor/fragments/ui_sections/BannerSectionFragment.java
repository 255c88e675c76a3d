/*
 * Shows one rotating banner image in a UI section. The banner list is parsed from the config's
 * banner JSON once, filtered by the section's "eq"/"neq" parameters, and cached. onResume hides
 * the section when no banners remain; otherwise it shows the current banner at once and, when
 * there are two or more, reposts a refresh every 10 seconds. onPause cancels the pending refresh.
 * The rotation index lives in a Bundle held by the base activity, under a key that includes the
 * section id, so each banner section keeps its own position across this fragment's pause and
 * resume.
 */
package com.galvotor.fragments.ui_sections;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvotor.R;
import com.galvotor.activities.UrlHandlerActivity;
import com.galvotor.api.dto.BannerDTO;
import com.galvotor.asynctasks.BannerLoaderTask;
import com.galvotor.models.Banner;
import com.galvotor.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BannerSectionFragment extends UiSectionFragment {

    private static final String TAG = "BannerSectionFragment";

    /**
     * Key prefix only; the section id is appended, so two banner sections in one activity read and
     * write separate indexes.
     */
    private static final String FRAGMENT_BANNER_INDEX = "fragment_banner_index";

    private List<BannerDTO> mBanners;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment; the
     * refresh Runnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mBannerRefresher;

    public Bundle getArgs() {
        return getBaseActivity().getBannerFragmentArgs();
    }

    /**
     * Returns 0 when no index has been stored yet for this section.
     */
    public int getBannerIndex() {
        return getArgs().getInt(FRAGMENT_BANNER_INDEX + getSection().getId(), 0);
    }


    public void setBannerIndex(int index) {
        getArgs().putInt(FRAGMENT_BANNER_INDEX + getSection().getId(), index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView;
        // The layout depends on the section's position: first section, last section, or any other.
        if (getSection().isFirstSection()) {
            rootView = (ViewGroup) inflater.inflate(R.layout.section_banner_top, container, false);
        } else if (getSection().isLastSection()) {
            rootView = (ViewGroup) inflater.inflate(R.layout.section_banner_bottom, container, false);
        } else {
            rootView = (ViewGroup) inflater.inflate(R.layout.section_banner, container, false);
        }
        setRootView(rootView);

        setContainer(container);

        return rootView;
    }

    /**
     * Built on the first call and cached in mBanners. A non-empty "eq" wins over "neq". For ids 5,
     * 7, 9: eq=7 gives [7], neq=7 gives [5, 9]. A non-numeric value makes Long.parseLong throw
     * NumberFormatException.
     */
    public List<BannerDTO> getBanners() {
        if (mBanners == null) {
            List<BannerDTO> initialBanners = Banner.getBannersFromJson(getConfig().getBannerJson());

            // if there are no parameters then return back the raw banner list
            HashMap<String, String> sectionParameters = getSection().getParameters();
            List<BannerDTO> finalBanners;
            if (sectionParameters == null) {
                finalBanners = initialBanners;
            } else {
                String eq = sectionParameters.get("eq");
                String neq = sectionParameters.get("neq");
                if (!TextUtils.isEmpty(eq)) {
                    long targetId = Long.parseLong(eq);

                    finalBanners = new ArrayList();
                    for (BannerDTO banner: initialBanners) {
                        if (banner.id == targetId) {
                            finalBanners.add(banner);
                        }
                    }
                } else if (!TextUtils.isEmpty(neq)) {
                    long targetId = Long.parseLong(neq);

                    finalBanners = new ArrayList();
                    for (BannerDTO banner: initialBanners) {
                        if (banner.id != targetId) {
                            finalBanners.add(banner);
                        }
                    }
                } else {
                    finalBanners = initialBanners;
                }
            }

            // The cached list may be empty after filtering; setupRotatingBanners then hides the
            // section.
            mBanners = finalBanners;
        }

        return mBanners;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, TAG + "#onResume()");

        setupRotatingBanners();
    }


    /**
     * Each call creates a new Runnable, and onPause removes only the one stored last.
     */
    public void setupRotatingBanners() {
        List<BannerDTO> banners = getBanners();
        if (banners == null || banners.isEmpty()) {
            hideSection();
        } else {
            showSection();
            mBannerRefresher = new Runnable() {
                @Override
                public void run() {
                    refreshBanner();
                }
            };

            // Shows the first banner immediately; the 10-second delay applies only to later
            // rotations.
            refreshBanner();
        }
    }

    public void refreshBanner() {
        int bannerIndex = getBannerIndex();
        // The stored index can be out of range if the list is shorter than when it was saved, so
        // it is reset to 0 and saved.
        if (bannerIndex < 0 || bannerIndex >= getBanners().size()) {
            bannerIndex = 0;
            setBannerIndex(bannerIndex);
        }
        BannerDTO banner = getBanners().get(bannerIndex);

        ImageView bannerImage = (ImageView) getRootView().findViewById(R.id.banner);
        bannerImage.setVisibility(View.VISIBLE);
        // The target URI is kept on the view's tag, so the click listener reads the banner shown
        // at click time rather than a captured one.
        bannerImage.setTag(banner.targetUri);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Object targetUri = view.getTag();
                if (targetUri != null) {
                    String uriStr = targetUri.toString();
                    if (!TextUtils.isEmpty(uriStr)) {
                        // Opens UrlHandlerActivity with the URI and "banners" as its source; a
                        // null or empty URI makes the click do nothing.
                        Intent intent = new Intent(getApplicationContext(), UrlHandlerActivity.class);
                        intent.putExtra("input_uri", uriStr);
                        intent.putExtra("input_uri_source", "banners");
                        startActivity(intent);
                    }
                }
            }
        });

        // Picks the image URI for the current screen orientation; an empty URI skips loading, so
        // the ImageView keeps whatever image it had.
        String bannerUri = Banner.getBannerUri(banner, getResources().getConfiguration().orientation);
        if (!TextUtils.isEmpty(bannerUri)) {
            BannerLoaderTask task = new BannerLoaderTask(getApplicationContext(), bannerImage);
            task.execute(bannerUri);
        }

        // After showing a banner, the index advances to the next banner to show. With 3 banners at
        // index 2, banner 2 is shown and 0 is stored. A single banner is never rescheduled.
        if (getBanners().size() > 1) {
            // move to the next banner index
            bannerIndex += 1;
            if (bannerIndex == getBanners().size()) {
                // wrapped around to the beginning
                bannerIndex = 0;
            }

            // The next index is saved before scheduling, so a pause and resume continue from the
            // following banner rather than repeating this one.
            setBannerIndex(bannerIndex);

            // if there are additional banners, then we want to cycle again
            mHandler.postDelayed(mBannerRefresher, 10000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, TAG + "#onPause()");

        // Removing the callback stops rotation while paused; onResume starts it again.
        if (mHandler != null) {
            mHandler.removeCallbacks(mBannerRefresher);
        }
    }

}
