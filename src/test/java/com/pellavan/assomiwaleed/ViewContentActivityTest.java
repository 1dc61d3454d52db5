package com.pellavan.assomiwaleed;

import android.content.Intent;
import android.media.MediaPlayer;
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
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void resetSettings() {
        Constant.ADS_TYPE = 2;
        Constant.HTML_TYPE = 2;
    }

    private static ActivityController<ViewContentActivity> open() {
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
        return (ViewContentActivity.JavaScriptInterface) webOf(activity).getJavascriptInterface("AudioInterface");
    }

    private static ShadowMediaPlayer playerOf(ViewContentActivity.JavaScriptInterface bridge) {
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(bridge, "mp"));
    }

    private static MenuItem favOf(ViewContentActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().getItem(0);
    }

    @Test
    public void showsTheShippedPageWithTheAudioBridge() throws Exception {
        ViewContentActivity activity = open().get();
        assertEquals("First Lesson", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("file:///android_asset/pages/lesson1.html", webOf(activity).getLastLoadedUrl());
        assertTrue(((WebView) activity.findViewById(R.id.webViewContent)).getSettings().getJavaScriptEnabled());
        assertTrue(bridgeOf(activity) != null);
        activity.getAssets().open("pages/lesson1.html").close();

        Constant.HTML_TYPE = 1;
        assertEquals("https://content.example/pages/lesson1.html", webOf(open().get()).getLastLoadedUrl());
    }

    @Test
    public void bannerModeLoadsTheBannerAndHidesTheNativeAd() {
        Constant.ADS_TYPE = 1;
        ViewContentActivity activity = open().get();
        assertEquals(View.GONE, activity.findViewById(R.id.adNative).getVisibility());
        assertEquals("AdView null null: no ad network, no fill", ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void bridgePlaysPausesResumesAndStopsAssetAudio() {
        ViewContentActivity.JavaScriptInterface bridge = bridgeOf(open().get());
        ShadowMediaPlayer player = playerOf(bridge);

        bridge.play("audio/tone.wav");
        assertEquals(State.STARTED, player.getState());
        DataSource source = player.getDataSource();
        bridge.pause();
        assertEquals(State.PAUSED, player.getState());
        bridge.play("audio/tone.wav");
        assertEquals(State.STARTED, player.getState());
        assertSame(source, player.getDataSource());

        bridge.stop();
        assertEquals(State.STOPPED, player.getState());
        bridge.play("audio/tone.wav");
        assertEquals(State.STARTED, player.getState());
        assertNotSame(source, player.getDataSource());

        bridge.play("audio/missing.wav");
        assertEquals(State.IDLE, player.getState());

        bridge.showToast("from the page");
        assertEquals("from the page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bridgeResumesWebAudioOfTheSameName() {
        Constant.HTML_TYPE = 1;
        ViewContentActivity.JavaScriptInterface bridge = bridgeOf(open().get());
        ShadowMediaPlayer player = playerOf(bridge);

        bridge.play("a.mp3");
        DataSource source = player.getDataSource();
        assertEquals(DataSource.toDataSource("https://content.example/a.mp3"), source);
        bridge.pause();
        bridge.play("a.mp3");
        assertEquals(State.STARTED, player.getState());
        assertSame(source, player.getDataSource());

        bridge.play("b.mp3");
        assertEquals(DataSource.toDataSource("https://content.example/b.mp3"), player.getDataSource());
        assertEquals(State.STARTED, player.getState());
    }

    @Test
    public void favouriteTogglesAndPersists() {
        ViewContentActivity activity = open().get();
        assertEquals(R.drawable.fav, shadowOf(favOf(activity).getIcon()).getCreatedFromResId());

        activity.onOptionsItemSelected(favOf(activity));
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav_hover, shadowOf(favOf(activity).getIcon()).getCreatedFromResId());
        assertEquals("pages/lesson1.html", new DatabaseHandler(activity).getFavRow("First Lesson").get(0).getPath());

        ViewContentActivity again = open().get();
        assertEquals(R.drawable.fav_hover, shadowOf(favOf(again).getIcon()).getCreatedFromResId());
        again.onOptionsItemSelected(favOf(again));
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.fav, shadowOf(favOf(again).getIcon()).getCreatedFromResId());
        assertEquals(0, new DatabaseHandler(again).getFavRow("First Lesson").size());
    }

    @Test
    public void backClosesTheScreenAndStopsTheAudio() {
        ViewContentActivity activity = open().get();
        ViewContentActivity.JavaScriptInterface bridge = bridgeOf(activity);
        bridge.play("audio/tone.wav");

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(State.STOPPED, playerOf(bridge).getState());
    }
}
