/*
 * Drives SubListContentActivity under Robolectric with a generated content list. It checks how the
 * activity filters one category, which adapter it picks, where ads go and what a row tap opens.
 * Each test builds its own activity through open, which fills the intent the way MainActivity
 * does. The ad views log every load under the tag Ads, and the tests read that log to see which
 * ads were requested.
 */
package com.pellavan.assomiwaleed;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.pellavan.assomiwaleed.adapter.RecyclerViewAdapterVer1;
import com.pellavan.assomiwaleed.adapter.RecyclerViewAdapterVer2;
import com.pellavan.assomiwaleed.entity.ContentEntity;
import com.pellavan.assomiwaleed.util.Constant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubListContentActivityTest {

    /**
     * ADS_TYPE is static and one test sets it to banner mode. Without this reset, banner mode
     * would carry into later tests in the same JVM.
     */
    @After
    public void resetSettings() {
        Constant.ADS_TYPE = 2;
    }

    /** count entries named A0, A1 … in category "A", each followed by one in "a" and one in "B". */
    private static SubListContentActivity open(int count) {
        ArrayList<ContentEntity> all = new ArrayList<ContentEntity>();
        for (int i = 0; i < count; i++) {
            // Interleaving A, a and B puts count entries in category A out of 3 × count. The a
            // entries catch case-insensitive matching, and the B entries catch a filter that
            // matches everything.
            for (String category : new String[]{"A", "a", "B"}) {
                ContentEntity entity = new ContentEntity();
                entity.setName(category + i);
                entity.setPath("pages/" + category + i + ".html");
                entity.setCategory(category);
                all.add(entity);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubListContentActivity.class);
        intent.putParcelableArrayListExtra(Constant.KEY_LIST_ALLCONTENT, all);
        intent.putExtra(Constant.KEY_TITLE_CATEGORY, "A");
        // setup runs the lifecycle through resume, so the list is laid out by the time open
        // returns.
        return Robolectric.buildActivity(SubListContentActivity.class, intent).setup().get();
    }

    @Test
    public void listsOnlyTheExactCategoryWithRotatingIcons() {
        SubListContentActivity activity = open(6);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Of 18 entries only the 6 in A are listed. 6 is not more than 8, so no ad rows are added.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("A", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The up arrow is shown.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // The icon follows position mod 4: positions 0 to 3 get arrow1 to arrow4, and position 4
        // starts again at arrow1.
        int[] icons = {R.drawable.arrow1, R.drawable.arrow2, R.drawable.arrow3, R.drawable.arrow4,
                R.drawable.arrow1, R.drawable.arrow2};
        for (int i = 0; i < 6; i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            ImageView icon = (ImageView) row.findViewById(R.id.content_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void manyEntriesShowNativeAdsInTheListLoadedInTurn() {
        // 9 entries are more than MAX_ITEM_SHOW_LISTNATIVE (8), so ads are mixed into the list.
        SubListContentActivity activity = open(9);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter() instanceof RecyclerViewAdapterVer1);
        // 9 entries plus 2 ad rows.
        assertEquals(11, list.getAdapter().getItemCount());
        // The fixed ad area is hidden while ads sit inside the list.
        assertEquals(View.GONE, activity.findViewById(R.id.ad_linear).getVisibility());

        CardView card = (CardView) list.getLayoutManager().findViewByPosition(0);
        assertEquals(R.id.ad_card_view, card.getId());
        assertTrue(card.getChildAt(0) instanceof NativeExpressAdView);
        // Ad rows get no click listener, unlike content rows.
        assertFalse(card.hasOnClickListeners());

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        // One log line for each in-list ad, each with a unit id and a size of some width by 80 set
        // on it.
        assertEquals(2, logs.size());
        for (ShadowLog.LogItem log : logs)
            assertTrue(log.msg, log.msg.matches("NativeExpressAdView ca-app-pub-\\S+ \\d+x80: .*"));
    }

    @Test
    public void fewEntriesShowTheFixedNativeAdOrInBannerModeTheBanner() {
        SubListContentActivity activity = open(8);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter() instanceof RecyclerViewAdapterVer2);
        // 8 is not more than 8, so there are no in-list ads: the adapter is
        // RecyclerViewAdapterVer2 with 8 rows.
        assertEquals(8, list.getAdapter().getItemCount());
        // In native mode the banner is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        // The fixed native ad is loaded without setAdUnitId or setAdSize being called, so both
        // print as null.
        assertEquals("NativeExpressAdView null null: no ad network, no fill", ShadowLog.getLogsForTag("Ads").get(0).msg);

        // The setting is read when the activity starts, so it takes effect on the next open.
        Constant.ADS_TYPE = 1;
        activity = open(9);
        assertEquals(View.GONE, activity.findViewById(R.id.adNative).getVisibility());
        // Index 1, because the first open's load was logged at index 0.
        assertEquals("AdView null null: no ad network, no fill", ShadowLog.getLogsForTag("Ads").get(1).msg);
    }

    @Test
    public void aTapOnARowAfterAnAdOpensThatEntry() {
        SubListContentActivity activity = open(9);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Items: ad, A0 … A6, ad, A7, A8.
        list.scrollToPosition(9);
        // Runs the pending layout so that row 9 exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        list.getLayoutManager().findViewByPosition(9).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewContentActivity.class.getName(), intent.getComponent().getClassName());
        // Two ad rows (positions 0 and 8) come before position 9, so it maps to entry 9 − 2 = 7,
        // which is A7.
        assertEquals("A7", intent.getStringExtra(Constant.KEY_CONTENT_TITLE));
        assertEquals("pages/A7.html", intent.getStringExtra(Constant.KEY_CONTENT_PATH));
        assertEquals("A", intent.getStringExtra(Constant.KEY_CONTENT_CATEGORY));
    }

    @Test
    public void upClosesTheScreen() {
        SubListContentActivity activity = open(1);
        // The up button finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
