/*
 * Shows one content page in a WebView, loaded from the app assets or from a remote base URL
 * depending on Constant.HTML_TYPE. A JavaScriptInterface is exposed to page scripts as
 * "AudioInterface", so the page can play, pause and stop audio through one shared MediaPlayer. The
 * toolbar favorite button toggles the title in DatabaseHandler and swaps its icon to match.
 * onCreate must set titleContent and db before onCreateOptionsMenu calls FirstFav. Audio is
 * stopped on back, and the player is released in onDestroy.
 */
package com.pellavan.assomiwaleed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pellavan.assomiwaleed.entity.ContentEntity;
import com.pellavan.assomiwaleed.util.Constant;
import com.pellavan.assomiwaleed.util.DatabaseHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ViewContentActivity extends ActionBarActivity {

    private WebView webViewContent;
    private JavaScriptInterface myJavaInterface;
    private Toolbar toolbar;
    private String titleContent;
    private String pathContent;
    private ArrayList<ContentEntity> allContents;
    private String pathURL;
    private String contentCategory;
    private DatabaseHandler db;
    private Menu menu;

    /**
     * state tracks which MediaPlayer calls are valid: STOP means the next play resets and prepares
     * from the start, PLAY allows pause or stop, and PAUSE allows resuming the same file or
     * stopping.
     */
    public class JavaScriptInterface {
        private Context context;
        private static final int STATE_STOP = 0;
        private static final int STATE_PLAY = 1;
        private static final int STATE_PAUSE = 2;
        private int state;
        // media player
        private MediaPlayer mp;

        // file name for current playing music
        private String fileName;
        Context mContext;


        @JavascriptInterface
        public void showToast(final String webMessage) {
            // Methods called from JavaScript run on a WebView background thread, not the UI
            // thread, so the Toast is posted through myHandler, which the activity creates on the
            // main thread.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, webMessage, Toast.LENGTH_SHORT).show();
                }
            });
        }

        public JavaScriptInterface(Context c) {
            // set context
            this.context = c;
            // create a new media player
            mp = new MediaPlayer();
            // set empty file name
            fileName = "";
            state = STATE_STOP;
        }

        @JavascriptInterface
        public void play(String aud) {

            // Example: play("a") gives PLAY, pause() gives PAUSE, play("a") again resumes, while
            // play("b") resets and loads b. After stop(), state is STOP, so the next play always
            // takes the reset and prepare path that a stopped MediaPlayer needs.
            if(state == STATE_PAUSE && fileName.equals(aud))
            {
                try {
                    mp.start();
                    state = STATE_PLAY;
                } catch(IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            else
            {
                // if file is different than the one previously playing
                fileName = aud;

                try {
                    // if something is playing, then stop it
                    mp.reset();
                    // check if file is stored in assets or on the web
                    if (Constant.HTML_TYPE == 2) {
                        // get the file via AssetFileDescriptor
                        AssetFileDescriptor afd = this.context.getAssets().openFd(fileName);
                        // An asset may sit inside the packaged archive, so the offset and length
                        // are passed along with the descriptor; the descriptor is closed once the
                        // data source is set.
                        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                    } else {
                        // file is stored on the web
                        mp.setDataSource("https://content.example/" + aud);
                    }
                    // prepare and play file
                    mp.prepare();
                    // prepare() is synchronous and blocks this thread until the source is ready,
                    // even for a remote file. If any step throws, state keeps its old value but
                    // fileName already holds the new name.
                    mp.start();
                    state = STATE_PLAY;
                } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @JavascriptInterface
        public void pause() {

            // pause() is ignored unless audio is playing.
            if(state == STATE_PLAY)
            {
                try {
                    mp.pause();
                    state = STATE_PAUSE;
                } catch(IllegalStateException e) {
                    e.printStackTrace();
                }
            }

        }

        @JavascriptInterface
        public void stop() {

            // stop() is ignored when already stopped.
            if(state == STATE_PLAY || state == STATE_PAUSE)
            {
                try {
                    mp.stop();
                    state = STATE_STOP;
                } catch(IllegalStateException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contentdetail);

        // These extras are the keys that SubListContentActivity.onClick fills in.
        titleContent = getIntent().getStringExtra(Constant.KEY_CONTENT_TITLE);
        pathContent = getIntent().getStringExtra(Constant.KEY_CONTENT_PATH);
        contentCategory = getIntent().getStringExtra(Constant.KEY_CONTENT_CATEGORY);
        db = new DatabaseHandler(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(titleContent);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AdView adBanner = (AdView) findViewById(R.id.adView);
        NativeExpressAdView adNative = (NativeExpressAdView) findViewById(R.id.adNative);

        // Uses the same ad mode choice as the list screen.
        if (Constant.ADS_TYPE == 1) {
            // Load Banner Ads
            AdRequest adRequest = new AdRequest.Builder().build();
            adBanner.loadAd(adRequest);

            adNative.setVisibility(View.GONE);

        } else {
            // Load Native Ads
            AdRequest adRequest = new AdRequest.Builder().build();
            adNative.loadAd(adRequest);

            adBanner.setVisibility(View.GONE);
        }

        webViewContent = (WebView) findViewById(R.id.webViewContent);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        webViewContent.setWebViewClient(new WebViewClient());

        // Enable Javascript and others
        webViewContent.getSettings().setJavaScriptEnabled(true);
        // Enable pop up
        webViewContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Zoom Controls
        webViewContent.getSettings().setBuiltInZoomControls(false);
        // Enable AppCache
        webViewContent.getSettings().setAppCacheEnabled(true);
        // Enable Database
        webViewContent.getSettings().setDatabaseEnabled(true);
        webViewContent.getSettings().setDomStorageEnabled(true);
        // Plugins
        webViewContent.getSettings().setPluginState(WebSettings.PluginState.ON);
        webViewContent.getSettings().setDomStorageEnabled(true);
        // Zoom
        webViewContent.getSettings().setSupportZoom(true);
        webViewContent.getSettings().setAllowFileAccess(true);

        myJavaInterface = new JavaScriptInterface(this);
        // Page scripts call the methods marked @JavascriptInterface through this name, for example
        // AudioInterface.play(name).
        this.webViewContent.addJavascriptInterface(myJavaInterface, "AudioInterface");

        // HTML_TYPE 1 loads the page from the remote base; any other value loads it from assets.
        // Audio instead checks HTML_TYPE == 2 to choose assets.
        if (Constant.HTML_TYPE == 1)
            pathURL = "https://content.example/" + pathContent;
        else
            pathURL = "file:///android_asset/" + pathContent;

        webViewContent.loadUrl(pathURL);

        webViewContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A tap gives the WebView focus if it lacks it. Returning false lets the WebView
                // still handle the event itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        this.menu = menu;
        // Runs after this.menu is assigned, because FirstFav sets the icon of menu item 0.
        FirstFav();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stop audio when user press back button
        myJavaInterface.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release() frees the player's native resources; mp must not be used after this point.
        myJavaInterface.mp.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.menu_fav:
                // The favorite lookup is keyed by title: no row means add, and a first row with
                // the same name means remove.
                List<ContentEntity> listFav = db.getFavRow(titleContent);
                if (listFav.size() == 0)
                    AddtoFav();
                else if (listFav.get(0).getName().equals(titleContent))
                    RemoveFav();

                return true;
            }
            return super.onOptionsItemSelected(item);
        }

    /**
     * Created as the activity is constructed on the main thread, so Runnables posted to it run on
     * the UI thread.
     */
    final Handler myHandler = new Handler();

    public void AddtoFav() {

        ContentEntity temp = new ContentEntity();
        temp.setName(titleContent);
        temp.setPath(pathContent);
        temp.setCategory(contentCategory);

        db.AddtoFavorite(temp);
        Toast.makeText(getApplicationContext(), "Added to Favorite", Toast.LENGTH_SHORT).show();

        // Item 0 of menu_detail is used as the favorite button; fav_hover marks the favorited
        // state.
        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
    }

    public void RemoveFav(){

        db.RemoveFav(titleContent);
        Toast.makeText(getApplicationContext(), "Removed from Favorite", Toast.LENGTH_SHORT).show();

        menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));

    }

    /**
     * Sets the initial favorite icon from the database when the menu is first created.
     */
    public void FirstFav() {

        List<ContentEntity> listFav = db.getFavRow(titleContent);
        if(listFav.size() == 0)
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));
        else if (listFav.get(0).getName().equals(titleContent))
            menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
        }
}
