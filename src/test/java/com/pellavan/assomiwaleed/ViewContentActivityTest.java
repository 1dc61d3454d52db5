/*
 * Drives ViewContentActivity under Robolectric with one fixed entry. It checks the page it loads,
 * the ad it shows, the audio interface the page's JavaScript calls, the favourite toggle and
 * teardown. Helpers reach into the activity: the WebView's shadow, the object registered as
 * AudioInterface, that object's MediaPlayer, and the toolbar's first menu item, which the tests
 * take to be the favourite action. Constant.ADS_TYPE and HTML_TYPE are static and read when the
 * activity opens, so a test sets them before open and resetSettings restores both afterwards.
 */
package com.pellavan.assomiwaleed;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.pellavan.assomiwaleed.util.Constant;
import com.pellavan.assomiwaleed.util.DatabaseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewContentActivityTest {

    @Before
    public void mediaOfEverySourcePlays() {
        // ShadowMediaPlayer needs media info for each data source. Here every source reports 1000
        // ms with no preparation delay, so any source the activity sets can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void resetSettings() {
        // Restores both static settings so no test inherits another's web or banner mode.
        Constant.ADS_TYPE = 2;
        Constant.HTML_TYPE = 2;
    }

    private static ViewContentActivity open() {
        return start().get();
    }

    /**
     * Returns the controller, not just the activity, so a test can drive later lifecycle steps
     * such as destroy.
     */
    private static ActivityController<ViewContentActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewContentActivity.class);
        intent.putExtra(Constant.KEY_CONTENT_TITLE, "First Lesson");
        intent.putExtra(Constant.KEY_CONTENT_PATH, "pages/lesson1.html");
        intent.putExtra(Constant.KEY_CONTENT_CATEGORY, "Lessons");
        return Robolectric.buildActivity(ViewContentActivity.class, intent).setup();
    }

    private static ShadowWebView webOf(ViewContentActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webViewContent));
    }

    private static ViewContentActivity.JavaScriptInterface bridgeOf(ViewContentActivity activity) {
        // The page's JavaScript reaches the interface under this name.
        return (ViewContentActivity.JavaScriptInterface) webOf(activity).getJavascriptInterface("AudioInterface");
    }

    private static ShadowMediaPlayer playerOf(ViewContentActivity.JavaScriptInterface bridge) {
        // Reads the private field mp by name, so renaming that field breaks every audio test.
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(bridge, "mp"));
    }

    private static int favIconOf(ViewContentActivity activity) {
        // Assumes the favourite action is the first item of the toolbar menu.
        MenuItem fav = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().getItem(0);
        return shadowOf(fav.getIcon()).getCreatedFromResId();
    }

    private static void tapFav(ViewContentActivity activity) {
        // Calls the handler directly with the menu item instead of simulating a tap.
        activity.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().getItem(0));
    }

    @Test
    public void showsTheShippedPageOrTheWebOneWithItsAds() throws Exception {
        ViewContentActivity activity = open();
        assertEquals("First Lesson", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Asset mode (HTML_TYPE 2) loads the entry's path from the app's assets.
        assertEquals("file:///android_asset/pages/lesson1.html", webOf(activity).getLastLoadedUrl());
        assertTrue(((WebView) activity.findViewById(R.id.webViewContent)).getSettings().getJavaScriptEnabled());
        assertTrue(bridgeOf(activity) != null);
        // Throws if the page is not shipped, which proves the loaded URL points at a real asset.
        activity.getAssets().open("pages/lesson1.html").close();
        // In native mode the banner is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());

        Constant.HTML_TYPE = 1;
        Constant.ADS_TYPE = 1;
        activity = open();
        // Web mode (HTML_TYPE 1) joins the same path onto a web base.
        assertEquals("https://content.example/pages/lesson1.html", webOf(activity).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.adNative).getVisibility());
        // Index 1, because the first open's ad load was logged first.
        assertEquals("AdView null null: no ad network, no fill", ShadowLog.getLogsForTag("Ads").get(1).msg);
    }

    @Test
    public void bridgePlaysPausesResumesAndStopsAssetAudio() throws Exception {
        ViewContentActivity.JavaScriptInterface bridge = bridgeOf(open());
        ShadowMediaPlayer player = playerOf(bridge);

        bridge.play("audio/tone.wav");
        // Keeps the data source from the first play so later plays can be compared against it.
        DataSource source = player.getDataSource();
        bridge.pause();
        assertEquals(State.PAUSED, player.getState());
        bridge.play("audio/tone.wav");
        assertEquals(State.STARTED, player.getState());
        // Playing the same name after pause resumes the same source rather than setting a new one.
        assertSame(source, player.getDataSource());

        bridge.stop();
        assertEquals(State.STOPPED, player.getState());
        bridge.play("audio/tone.wav");
        assertEquals(State.STARTED, player.getState());
        // After stop, playing sets the source again, so a new DataSource object appears.
        assertNotSame(source, player.getDataSource());

        bridge.play("audio/missing.wav");
        // An asset that does not exist leaves the player reset in IDLE rather than playing.
        assertEquals(State.IDLE, player.getState());

        // Calls from a background thread, the way calls from the page's JavaScript arrive.
        Thread page = new Thread(() -> bridge.showToast("from the page"));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is expected only once the main looper has run.
        assertEquals("from the page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bridgeResumesWebAudioOfTheSameName() {
        Constant.HTML_TYPE = 1;
        ViewContentActivity.JavaScriptInterface bridge = bridgeOf(open());
        ShadowMediaPlayer player = playerOf(bridge);

        bridge.play("a.mp3");
        DataSource source = player.getDataSource();
        // In web mode the audio name is joined onto the same web base as the pages.
        assertEquals(DataSource.toDataSource("https://content.example/a.mp3"), source);
        bridge.pause();
        bridge.play("a.mp3");
        assertEquals(State.STARTED, player.getState());
        // Pause followed by play of the same name resumes without re-setting the source.
        assertSame(source, player.getDataSource());
    }

    @Test
    public void favouriteTogglesAndPersists() {
        ViewContentActivity activity = open();
        assertEquals(R.drawable.fav, favIconOf(activity));
        tapFav(activity);
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_hover, favIconOf(activity));
        // The stored row keeps the category from the intent.
        assertEquals("Lessons", new DatabaseHandler(activity).getFavRow("First Lesson").get(0).getCategory());

        activity = open();
        // A new activity for the same title reads the favourite state back from the database.
        assertEquals(R.drawable.fav_hover, favIconOf(activity));
        tapFav(activity);
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, favIconOf(activity));
        // Removal deletes the row by name.
        assertEquals(0, new DatabaseHandler(activity).getFavRow("First Lesson").size());
    }

    @Test
    public void backClosesTheScreenStopsTheAudioAndDestroyReleasesIt() {
        ActivityController<ViewContentActivity> controller = start();
        ViewContentActivity activity = controller.get();
        ShadowMediaPlayer player = playerOf(bridgeOf(activity));
        bridgeOf(activity).play("audio/tone.wav");
        // Back finishes the activity and stops the audio that is playing.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(State.STOPPED, player.getState());
        controller.destroy();
        // Destroy releases the player, which moves it to END.
        assertEquals(State.END, player.getState());
    }
}
