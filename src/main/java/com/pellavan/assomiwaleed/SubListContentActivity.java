/*
 * Lists the entries of one category in a RecyclerView, with ads either in a fixed slot or placed
 * inside the list. onCreate reads the full content list and a category title from the intent, and
 * then calls setRecyclerViewContent. That method keeps only the entries whose category equals the
 * title, gives each one a cycling arrow icon, and fills mRecyclerViewItems, which the adapter
 * later displays. Native ad views inserted into that list are sized after layout and then loaded
 * one after another through listener callbacks. Tapping a row opens ViewContentActivity with that
 * entry's name, path and category.
 */
package com.pellavan.assomiwaleed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.pellavan.assomiwaleed.adapter.ListContentAdapter;
import com.pellavan.assomiwaleed.adapter.RecyclerViewAdapterVer1;
import com.pellavan.assomiwaleed.adapter.RecyclerViewAdapterVer2;
import com.pellavan.assomiwaleed.entity.ContentEntity;
import com.pellavan.assomiwaleed.util.Constant;
import com.pellavan.assomiwaleed.util.FilterAction;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

public class SubListContentActivity extends ActionBarActivity implements FilterAction, View.OnClickListener {
    
    private Toolbar toolbar;
    private RecyclerView mRecyclerView;
    /**
     * Holds ContentEntity rows and, in the in-list native ad mode, NativeExpressAdView objects at
     * every eighth index; the adapter and the click handler both index into this same list.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<Object>();
    private ContentEntity selectedSubContent;
    private ListContentAdapter listContentAdapter;
    private ArrayList<ContentEntity> filteredSubContent;
    private ArrayList<ContentEntity> listAllContent;
    private NativeExpressAdView adNative;
    private int modeFilter;
    private String titleCategory;
    private int[] resContentIcon = {R.drawable.arrow1, R.drawable.arrow2, R.drawable.arrow3, R.drawable.arrow4};
    /**
     * Index into resContentIcon that is kept between calls; it wraps back to 0 once it passes 3.
     */
    private int resIdPosition = 0;
    private AdView adBanner;
    private LinearLayout linearAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sublistcontent);
        // Set Data
        listAllContent = getIntent().getParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT);
        titleCategory = getIntent().getStringExtra(Constant.KEY_TITLE_CATEGORY);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(titleCategory);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        linearAds = (LinearLayout) findViewById(R.id.ad_linear);
        adBanner = (AdView) findViewById(R.id.adView);
        adNative = (NativeExpressAdView) findViewById(R.id.adNative);

        // Must run before the size check below, because it creates filteredSubContent and fills
        // mRecyclerViewItems.
        setRecyclerViewContent();

        // Ver1 is used for lists longer than MAX_ITEM_SHOW_LISTNATIVE, which is also the case
        // where ad views may be mixed into the items; shorter lists use Ver2.
        if(filteredSubContent.size() > Constant.MAX_ITEM_SHOW_LISTNATIVE)
        {
            // Set Adapter
            RecyclerView.Adapter adapter = new RecyclerViewAdapterVer1(this, mRecyclerViewItems, this);
            mRecyclerView.setAdapter(adapter);
        }
        else
        {
            RecyclerView.Adapter adapter = new RecyclerViewAdapterVer2(this, mRecyclerViewItems, this);
            mRecyclerView.setAdapter(adapter);
        }

    }

    @Override
    public void onClick(View v) {
        // The adapters receive this activity as their click listener, so v is a row view and its
        // layout position indexes mRecyclerViewItems.
        int itemPosition = mRecyclerView.getChildLayoutPosition(v);
        selectedSubContent = (ContentEntity) mRecyclerViewItems.get(itemPosition);

        Intent intObj = new Intent(this, ViewContentActivity.class);
        intObj.putExtra(Constant.KEY_CONTENT_TITLE, selectedSubContent.getName());
        intObj.putExtra(Constant.KEY_CONTENT_PATH, selectedSubContent.getPath());
        intObj.putExtra(Constant.KEY_CONTENT_CATEGORY, selectedSubContent.getCategory());
        startActivity(intObj);
    }

    @Override
    public void setCurrentListContent(ArrayList<ContentEntity> currentListContent) {

    }

    @Override
    public void doFilter(int modeFilter) {
        this.modeFilter = modeFilter;
    }

    public void setRecyclerViewContent() {
        // filteredSubContent is rebuilt on each call, while matching entries are appended to
        // mRecyclerViewItems.
        filteredSubContent = new ArrayList<ContentEntity>();
        for(int i=0;i<listAllContent.size();i++)
        {
            ContentEntity entity = listAllContent.get(i);
            String category = listAllContent.get(i).getCategory();

            // The match is exact and case-sensitive against the category title taken from the
            // intent.
            if(category.equals(titleCategory))
            {
                // Cycle through the four arrow icons
                if(resIdPosition > 3)
                    resIdPosition = 0;

                // Matching entries get arrow1, arrow2, arrow3, arrow4, then arrow1 again, and so
                // on; the icon is stored on the shared entity object itself.
                entity.setResIcon(resContentIcon[resIdPosition]);
                filteredSubContent.add(entity);
                resIdPosition++;
                mRecyclerViewItems.add(entity);
            }
        }

        // ADS_TYPE 1 means a banner with the native slot hidden; any other value hides the banner
        // and uses native ads.
        if (Constant.ADS_TYPE == 1) {
            // Load Banner Ads
            AdRequest adRequest = new AdRequest.Builder().build();
            adBanner.loadAd(adRequest);

            adNative.setVisibility(View.GONE);

        } else {
            adBanner.setVisibility(View.GONE);

            // Load Native Ads
            if(filteredSubContent.size() > Constant.MAX_ITEM_SHOW_LISTNATIVE) {
                // Insert an ad placeholder at every 8th position
                for (int i = 0; i <= mRecyclerViewItems.size(); i += 8) {
                    // The bound is re-read after each insert, so the list grows as the loop runs.
                    // With 10 entries: i=0 inserts (size 11), i=8 inserts (size 12), i=16 stops,
                    // leaving ads at 0 and 8.
                    NativeExpressAdView adView = new NativeExpressAdView(this);
                    mRecyclerViewItems.add(i, adView);
                }

                setUpAndLoadNativeExpressAds();
                // Hides the fixed ad container, because in this mode the ads appear inside the
                // list.
                linearAds.setVisibility(View.GONE);
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                // Short lists get a single native ad in the fixed slot instead.
                adNative.loadAd(adRequest);
            }
        }
    }

    /**
     * Posting to the RecyclerView defers sizing until the card has a measured width. Ad size and
     * unit id must be set before loadNativeExpressAd calls loadAd, so the chain starts only after
     * the loop.
     */
    private void setUpAndLoadNativeExpressAds() {
        // Use a Runnable to ensure that the RecyclerView has been laid out before setting the
        // ad size for the Native Express ad.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // AdSize takes dp, so pixels are divided by density. For example, a 1080px card
                // with 24px padding on each side at density 3 gives (1080-48)/3 = 344 dp wide by
                // 80 dp high.
                final float scale = getResources().getDisplayMetrics().density;
                for (int i = 0; i <= mRecyclerViewItems.size(); i += 8) {
                    final NativeExpressAdView adView = (NativeExpressAdView) mRecyclerViewItems.get(i);
                    final CardView cardView = (CardView) findViewById(R.id.ad_card_view);
                    final int adWidth = cardView.getWidth() - cardView.getPaddingLeft()
                            - cardView.getPaddingRight();
                    AdSize adSize = new AdSize((int) (adWidth / scale), 80);
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(getString(R.string.admob_native_mainmenu));
                }

                // Load the first Native Express ad in the items list.
                loadNativeExpressAd(0);
            }
        });
    }

    /**
     * Loads the Native Express ads in the items list.
     */
    private void loadNativeExpressAd(final int index) {

        // Ends the load chain once the index passes the end of the list.
        if (index >= mRecyclerViewItems.size()) {
            return;
        }

        Object item = mRecyclerViewItems.get(index);
        // Indices step by 8 to match the insertion stride, so each one visited should hold an ad
        // view.
        if (!(item instanceof NativeExpressAdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a Native"
                    + " Express ad.");
        }

        // The listener is attached before loadAd so that the callback for this load is not missed.
        // Each callback moves on to the next ad, so ads load one at a time.
        final NativeExpressAdView adView = (NativeExpressAdView) item;

        // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous Native Express ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadNativeExpressAd(index + 8);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous Native Express ad failed to load. Call this method again to load
                // the next ad in the items list.
                Log.e("SubListContentActivity", "The previous Native Express ad failed to load. Attempting to"
                        + " load the next Native Express ad in the items list.");
                loadNativeExpressAd(index + 8);
            }
        });

        // Load the Native Express ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Makes the toolbar up arrow behave the same as the back button.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
