/*
 * Lists either artists or genres in a three-column grid, chosen by the EXTRA_DATA string, with a
 * banner ad and an interstitial shown on back. onCreate hides the list behind a running ball
 * animation, then calls getdataArtis or getdataGenre. Each asks SongsViewModel to load and
 * observes the getsinggenre LiveData. On the first distinct snapshot it builds the matching
 * adapter, removes its observer, stops the animation and reveals the list.
 */
package com.velrenix.kuncigitar;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrenix.kuncigitar.adapter.ArtistAdapter;
import com.velrenix.kuncigitar.adapter.GenreAdapter;
import com.velrenix.kuncigitar.ads.BannerAds;
import com.velrenix.kuncigitar.ads.InterstitialAds;
import com.velrenix.kuncigitar.data.Songs;
import com.velrenix.kuncigitar.data.SongsViewModel;
import com.velrenix.kuncigitar.navigation.LVPlayBall;
import com.velrenix.kuncigitar.util.PrefManager;
import com.velrenix.kuncigitar.util.TextViewSFProDisplayMedium;

import java.util.List;

public class ArtistActivity extends AppCompatActivity {

    /**
     * The value must be "Artis" or "Genre". Any other value leaves the default title and keeps the
     * list hidden behind the running animation. The extra must be present, since equals is called
     * on it directly.
     */
    public static final String EXTRA_DATA = "EXTRA_DATA";
    private GenreAdapter genreAdapter;
    private ArtistAdapter artistAdapter;
    /**
     * Kept in a field so onBackPressed can show the interstitial created in onCreate.
     */
    private InterstitialAds myInterstitialAds;
    private SongsViewModel viewModel;
    private RecyclerView recyclerView;
    private LVPlayBall mLVPlayBall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artist);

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
        TextViewSFProDisplayMedium title = findViewById(R.id.title);

        // Scoped to this activity, so the same ViewModel instance survives configuration changes
        // while the activity lives.
        viewModel = new ViewModelProvider(this).get(SongsViewModel.class);
        recyclerView = findViewById(R.id.results_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        // Stays hidden until a snapshot is bound. INVISIBLE, unlike GONE, keeps its layout space
        // while the ball animation runs.
        recyclerView.setVisibility(View.INVISIBLE);
        mLVPlayBall = findViewById(R.id.lv_playball);
        mLVPlayBall.setViewColor(getResources().getColor(R.color.newtext_primary));
        mLVPlayBall.setBallColor(getResources().getColor(R.color.colorAccent));
        mLVPlayBall.startAnim();


        if (getIntent().getStringExtra(EXTRA_DATA).equals("Artis")){
            title.setText(getResources().getString(R.string.artis));
            getdataArtis();
        }else if(getIntent().getStringExtra(EXTRA_DATA).equals("Genre")){
            title.setText(getResources().getString(R.string.genre));
            getdataGenre();
        }
    }

    private void getdataGenre() {
        viewModel.getGenres();
        // distinctUntilChanged drops repeated equal lists. The observer below still binds only
        // once, because it removes itself after the first emission.
        LiveData<List<Songs>> genres = Transformations.distinctUntilChanged(viewModel.getsinggenre());
        if ( !genres.hasActiveObservers() ){
            // Creates a fresh GenreAdapter from the snapshot. Removing observers afterwards means
            // later data changes never rebind the list.
            genres.observe(this, snapshot -> {
                genreAdapter = new GenreAdapter(this);
                recyclerView.setAdapter(genreAdapter);
                genreAdapter.setSongs(snapshot);

                genres.removeObservers(this);
                mLVPlayBall.stopAnim();
                mLVPlayBall.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            });
        }
    }

    private void getdataArtis() {
        // Same flow as getdataGenre, but with ArtistAdapter. Both read the same getsinggenre
        // LiveData, each after its own loader call on the ViewModel.
        viewModel.getSingers();
        LiveData<List<Songs>> singers = Transformations.distinctUntilChanged(viewModel.getsinggenre());
        if ( !singers.hasActiveObservers() ){
            singers.observe(this, snapshot -> {
                artistAdapter = new ArtistAdapter(this);
                recyclerView.setAdapter(artistAdapter);
                artistAdapter.setSongs(snapshot);

                singers.removeObservers(this);
                mLVPlayBall.stopAnim();
                mLVPlayBall.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested first; the normal back handling still finishes the
        // activity afterwards.
        myInterstitialAds.showAds();
        super.onBackPressed();
    }
}
