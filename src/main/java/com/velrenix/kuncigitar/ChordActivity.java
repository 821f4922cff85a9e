/*
 * Shows one song's chord sheet, passed in through intent extras, as HTML in a WebView, with
 * reading controls around it. The plus and minus buttons step textZoom and re-run setupWebview to
 * change the font size. Auto-scroll posts a repeating Runnable on a Handler that moves the
 * NestedScrollView one pixel per tick, using defScroll as the delay; stopScroll and onDestroy
 * remove it. Taps on chord links are caught by the WebViewClient and open a bottom sheet with that
 * chord's drawable. The favorite icon writes a 0 or 1 flag for the song id to the Room database,
 * and favunfav mirrors the icon state.
 */
package com.velrenix.kuncigitar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velrenix.kuncigitar.ads.BannerAds;
import com.velrenix.kuncigitar.ads.InterstitialAds;
import com.velrenix.kuncigitar.data.MyRoomDatabase;
import com.velrenix.kuncigitar.util.PrefManager;
import com.velrenix.kuncigitar.util.TextViewSFProDisplayMedium;
import com.velrenix.kuncigitar.util.TextViewSFProDisplayRegular;

public class ChordActivity extends AppCompatActivity {

    public static final String EXTRA_ARTIST = "EXTRA_ARTIST";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_TEXT = "EXTRA_TEXT";
    public static final String EXTRA_GENRE = "EXTRA_GENRE";
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_ID_FAV = "EXTRA_ID_FAV";
    /**
     * Default WebView font size. Steps of 2 between 14 and 34 keep it even, so it lands exactly on
     * either bound.
     */
    private int textZoom = 18;
    private int textZoomMax = 34;
    private int textZoomMin = 14;
    private InterstitialAds myInterstitialAds;
    private WebView webview;
    private LinearLayout scrolled;
    /**
     * Delay in milliseconds between one-pixel scroll ticks, so a larger value scrolls slower. At
     * 14 ms that is about 71 pixels per second.
     */
    private long defScroll = 14;
    private long minScroll = 2;
    private long maxScroll = 22;
    private NestedScrollView nestedScrollView;
    private Handler handler;
    private Runnable runnable;
    /**
     * Vertical scroll offset in pixels, shared by the scroll runnable and stopScroll.
     */
    private int count = 0;
    private FloatingActionButton fabScroll;
    private AppCompatImageView txtFav;
    /**
     * True while the icon shows the song as a favorite. The click handler uses it to choose
     * between removing and adding.
     */
    private boolean favunfav = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chord);

        // instance object interstitialAds
        this.myInterstitialAds = new InterstitialAds(this);
        FrameLayout adContainerView = findViewById(R.id.lay_adView);
        BannerAds myBannerAds = new BannerAds(this);
        myBannerAds.showBannerAd(this, adContainerView);

        AppCompatImageView back = findViewById(R.id.backPres);
        back.setOnClickListener(v -> {
            PrefManager.animateHeartButton(v);
            onBackPressed();
        });

        txtFav = findViewById(R.id.txtFav);
        // A flag value of 1 marks a favorite. Any other value, including the default 0 when the
        // extra is missing, shows the off icon.
        int idfav = getIntent().getIntExtra(EXTRA_ID_FAV,0);
        getFavorite(idfav);

        // Both branches write to the row given by EXTRA_ID. updatefav then redraws the icon from
        // the new flag, so favunfav flips after each tap.
        txtFav.setOnClickListener(v -> {
            if (favunfav){
                int id = getIntent().getIntExtra(EXTRA_ID,0);
                int fav = 0;
                updatefav(id,fav);
                Toast.makeText(this, "Dihapus dari favorit", Toast.LENGTH_SHORT).show();
            }else {
                int id = getIntent().getIntExtra(EXTRA_ID,0);
                int fav = 1;
                updatefav(id,fav);
                Toast.makeText(this, "Ditambahkan ke favorit", Toast.LENGTH_SHORT).show();
            }
        });

        webview = findViewById(R.id.news_description);
        setupWebview();

        AppCompatImageView fabPlus = findViewById(R.id.fabPlus);
        fabPlus.setOnClickListener(view -> {
            // From 18 the size goes 20, 22 … 34. At 34 the check fails, so 34 is the largest size
            // used.
            if ( textZoom < textZoomMax){
                textZoom = textZoom + 2;
                setupWebview();
            }
        });

        AppCompatImageView fabMinus = findViewById(R.id.fabMinus);
        fabMinus.setOnClickListener(view -> {
            // From 18 the size goes 16, then 14. At 14 the check fails, so 14 is the smallest size
            // used.
            if ( textZoom > textZoomMin){
                textZoom = textZoom - 2;
                setupWebview();
            }
        });

        ((TextViewSFProDisplayMedium) findViewById(R.id.title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        ((TextViewSFProDisplayRegular) findViewById(R.id.artis)).setText(getIntent().getStringExtra(EXTRA_ARTIST));
        // The body passes through displayData, which wraps it in HTML and sets the link handling
        // before loading it.
        displayData(getIntent().getStringExtra(EXTRA_TEXT));


        // Created on the main thread in onCreate, so every scroll tick runs on the UI thread and
        // can touch views directly.
        handler = new Handler();
        nestedScrollView = findViewById(R.id.nestedScrollView);
        scrolled = findViewById(R.id.scrolled);
        fabScroll = findViewById(R.id.fabScroll);
        // goScroll hides this button while scrolling runs, so a second runnable cannot be started
        // until stopScroll shows it again.
        fabScroll.setOnClickListener(view ->  goScroll());

        AppCompatImageView btnAdd = findViewById(R.id.btnAdd);
        // Raises the delay, which slows the scroll. From 14 it goes 18, then 22, and stops there
        // because 22 is not below maxScroll.
        btnAdd.setOnClickListener(view -> {
            if ( defScroll < maxScroll)
            defScroll = defScroll + 4;
        });

        AppCompatImageView btnMin = findViewById(R.id.btnMin);
        btnMin.setOnClickListener(view -> {
            // Lowers the delay, which speeds the scroll. From 14 it goes 10, 6, then 2, and stops
            // there because 2 is not above minScroll.
            if ( defScroll > minScroll)
            defScroll = defScroll - 4;
        });


        final AppCompatImageView btnStop = findViewById(R.id.btnStop);
        btnStop.setOnClickListener(v -> {
            // Resetting count before stopScroll makes its smoothScrollTo return to the top, and
            // the next start begins from 0.
            count = 0;
            stopScroll();
        });

        final AppCompatImageView shareChord = findViewById(R.id.txtShare);
        shareChord.setOnClickListener(v -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);

            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    getString(R.string.app_name));
            // The share text is built from the artist and title extras plus a store link for this
            // package.
            String shareMessage= "Saya memainkan kunci gitar "+getIntent().getStringExtra(EXTRA_ARTIST)+" - "+getIntent().getStringExtra(EXTRA_TITLE)+"\n\n";

            shareMessage = shareMessage + "download sekarang juga "+ "https://play.google.com/store/apps/details?id=" + getPackageName()+"\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        });
    }

    /**
     * Writes the new flag through the DAO, then passes that same flag to getFavorite so the icon
     * and favunfav match what was stored.
     */
    private void updatefav(int id, int fav){
        MyRoomDatabase db = MyRoomDatabase.getDatabase(this);
        db.songsDao().updateFavorite(id,fav);
        getFavorite(fav);

    }

    private void getFavorite(int i){
        if (i==1){
            txtFav.setImageResource(R.drawable.ic_favorite_on);
            favunfav = true;
        }else{
            txtFav.setImageResource(R.drawable.ic_favorite_off);
            favunfav = false;
        }
    }

    /**
     * Swaps the controls back and cancels the pending tick. This is the only place, besides
     * onDestroy, where the loop is stopped.
     */
    private void stopScroll() {
        fabScroll.setVisibility(View.VISIBLE);
        scrolled.setVisibility(View.GONE);
        nestedScrollView.smoothScrollTo(0,count);
        handler.removeCallbacks(runnable);
    }

    /**
     * Each call builds a new Runnable that reposts itself. The delay is read on every tick, so
     * speed changes from btnAdd and btnMin take effect on the next one.
     */
    private void goScroll() {
        fabScroll.setVisibility(View.GONE);
        scrolled.setVisibility(View.VISIBLE);
        runnable = new Runnable() {
            @Override
            public void run() {
                // Scrolls one pixel per tick. When the count reaches the WebView height, or passes
                // it after the text shrinks, it wraps to 0 and starts again from the top.
                if(count < webview.getHeight()) {
                    count = count + 1;
                }else if(count >= webview.getHeight()) {
                    count = 0;
                }
                nestedScrollView.smoothScrollTo(0, count);
                // Re-posting from inside run keeps the loop going until removeCallbacks is called
                // with this runnable.
                handler.postDelayed(this, defScroll);
            }
        };
        handler.postDelayed(runnable, defScroll);
    }

    /**
     * Runs once in onCreate and again on every zoom step. It reapplies every setting each time,
     * but only the default font size changes between calls.
     */
    private void setupWebview() {
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Cache-only loading keeps the WebView from fetching anything over the network; the
        // content comes from the HTML string loaded in displayData.
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        webview.getSettings().setUserAgentString("Android WebView");
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setBackgroundColor(getResources().getColor(R.color.listbackground));

        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.setFocusableInTouchMode(false);
        webview.setFocusable(false);
        // Consuming every long press keeps the WebView from starting its own long-press handling
        // on the chord text.
        webview.setOnLongClickListener(v -> true);
        webview.setLongClickable(false);

        webview.getSettings().setDefaultFontSize(textZoom);
    }

    @SuppressWarnings("ALL")
    private void displayData(String body) {
        PrefManager prefManager = new PrefManager(this);
        String mText;

        String mMime = "text/html;";
        String mEncoding = "utf-8";
        String head ="<html><head><style type=\"text/css\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></style></head><body>";
        String end ="</body></html>";
        String font;
        if (prefManager.isNightMode()) {
            font = "<font color='#000000'>";
        } else {
            font = "<font color='#FFFFFF'>";
        }
        mText = head + font + PrefManager.fixChord(body) + "</font>" + end;


        // Chord names in the text link to pseudo URLs; each opens its chord diagram
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                if (url.contains("https://www.a.com/")){
                    showChords("A","a");
                }else if (url.contains("https://www.am.com/")){
                    showChords("Am","am");
                }else if (url.contains("https://www.a7.com/")){
                    showChords("A7","a7");
                }else if (url.contains("https://www.ab.com/")){
                    showChords("Ab","ab");
                }else if (url.contains("https://www.b.com/")){
                    showChords("B","b");
                }else if (url.contains("https://www.bb.com/")){
                    showChords("Bb","bb");
                }else if (url.contains("https://www.bm.com/")){
                    showChords("Bm","bm");
                }else if (url.contains("https://www.b7.com/")){
                    showChords("B7","b7");
                }else if (url.contains("https://www.bb7.com/")){
                    showChords("Bb7","bb7");
                }else if (url.contains("https://www.bbm.com/")){
                    showChords("Bbm","bbm");
                }else if (url.contains("https://www.c.com/")){
                    showChords("C","c");
                }else if (url.contains("https://www.c7.com/")){
                    showChords("C7","c7");
                }else if (url.contains("https://www.cm.com/")){
                    showChords("Cm","cm");
                }else if (url.contains("https://www.ckresm.com/")){
                    showChords("C#m","ckresm");
                }else if (url.contains("https://www.d.com/")){
                    showChords("D","d");
                }else if (url.contains("https://www.d7.com/")){
                    showChords("D7","d7");
                }else if (url.contains("https://www.db.com/")){
                    showChords("Db","db");
                }else if (url.contains("https://www.dm.com/")){
                    showChords("Dm","dm");
                }else if (url.contains("https://www.e.com/")){
                    showChords("E","e");
                }else if (url.contains("https://www.e7.com/")){
                    showChords("E7","e7");
                }else if (url.contains("https://www.eb7.com/")){
                    showChords("Eb7","eb7");
                }else if (url.contains("https://www.eflat.com/")){
                    showChords("E Flat","eflat");
                }else if (url.contains("https://www.em.com/")){
                    showChords("Em","em");
                }else if (url.contains("https://www.f.com/")){
                    showChords("F","f");
                }else if (url.contains("https://www.f7.com/")){
                    showChords("F7","f7");
                }else if (url.contains("https://www.fm.com/")){
                    showChords("Fm","fm");
                }else if (url.contains("https://www.fkres.com/")){
                    showChords("F#","fkres");
                }else if (url.contains("https://www.fkresm.com/")){
                    showChords("F#m","fkresm");
                }else if (url.contains("https://www.g.com/")){
                    showChords("G","g");
                }else if (url.contains("https://www.g7.com/")){
                    showChords("G7","g7");
                }else if (url.contains("https://www.gm.com/")){
                    showChords("Gm","gm");
                }if (url.contains("https://www.gkresm.com/")){
                    showChords("G#m","gkresm");
                }
                // Returning true for every URL keeps the WebView from navigating, so a tap that
                // matches no chord above does nothing.
                return true;
            }
        });
        webview.loadDataWithBaseURL("", mText, mMime, mEncoding,"");
    }


    @SuppressLint("ClickableViewAccessibility")
    private void showChords(String title, String bunyinada) {
        // Bottom sheet with the chord name and its diagram
        final BottomSheetDialog dialogScore = new BottomSheetDialog(ChordActivity.this);
        // Inflated without a parent, because the dialog's setContentView attaches it.
        View bottomSheetViewScore = getLayoutInflater().inflate(R.layout.view_chords, null);
        dialogScore.setContentView(bottomSheetViewScore);

        TextViewSFProDisplayMedium chords = bottomSheetViewScore.findViewById(R.id.title_chords);
        chords.setText(title);
        AppCompatImageView img_chords = bottomSheetViewScore.findViewById(R.id.img_chords);
        img_chords.setImageResource(getResources().getIdentifier(bunyinada, "drawable", getPackageName()));

        // Returning true consumes every key while the sheet is open. Back is handled here by
        // dismissing it, so the press does not reach the activity.
        dialogScore.setOnKeyListener((dialog, keyCode, event) -> {
            if(keyCode == KeyEvent.KEYCODE_BACK){
                dialogScore.dismiss();
            }
            return true;
        });
        dialogScore.show();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested first; the normal back handling still finishes the
        // activity afterwards.
        myInterstitialAds.showAds();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PrefManager.isKeepScreenOn){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving while auto-scroll runs must not keep the tick reposting.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
