/*
 * Full-screen activity that plays a YouTube video whose id comes from the JSON list cached by
 * YoutubeVideoManager. onCreate checks connectivity first: offline, it shows a blocking dialog
 * whose button closes the screen; online, it reads the first cached entry and, if that entry has a
 * video URL, builds the player and the back button, otherwise it shows a toast and leaves. When
 * the player reports ready, the entry's stream_active flag decides between loading the video and
 * showing an update dialog. onPause and onDestroy release the player under the same network check.
 */
package com.privinia.prayertimes.activities.kabe;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.prayertimes.MyApp;
import com.privinia.prayertimes.R;
import com.privinia.prayertimes.admob.BaseActivityBannerAds;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import timber.log.Timber;

public class LiveKaba2 extends BaseActivityBannerAds
{
    /**
     * Holds whichever dialog was shown last; each branch that shows one overwrites it.
     */
    MaterialDialog dialog;
    YouTubePlayerView youTubePlayerView;
    YoutubeUrl youtubeUrl;
    ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Entry slide animation; onPause plays the mirrored pair when the screen is left.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        try{
            // Failing to set full screen is only logged, and the screen carries on.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e){ Timber.e(e);}

        // Starts a background refresh of the list. getUrls below reads whatever an earlier fetch
        // stored, since this one may not have finished yet, so a new result may only show on a
        // later visit.
        YoutubeVideoManager.getInstance().getJsonAsync();

        if(MyApp.isNetworkAvailable(this))
        {
            if(YoutubeVideoManager.getInstance() != null)
            {
                setContentView(R.layout.activity_youtube_live_video);
                // Null when no fetch has completed, the fetch failed or the list is empty;
                // otherwise the first entry in the list.
                youtubeUrl = YoutubeVideoManager.getInstance().getUrls();
                if(youtubeUrl == null || youtubeUrl.getVideo_url() == null)
                {
                    Toast.makeText(LiveKaba2.this, getString(R.string.internet_page_refresh), Toast.LENGTH_SHORT).show();
                    // Leaves before initYouTubePlayerView runs, so youTubePlayerView stays null
                    // and the release calls in onPause and onDestroy end in their catch blocks.
                    onBackPressed();
                }
                else
                {
                    initYouTubePlayerView();

                    iv_back = findViewById(R.id.iv_back);
                    iv_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
            }
        }
        else
        {
            // The dialog is not cancelable, so the positive button, which closes the screen, is
            // the way out.
            dialog = new MaterialDialog.Builder(LiveKaba2.this)
                    .title(R.string.dialog_no_internet_title)
                    .cancelable(false)
                    .iconRes(android.R.drawable.ic_dialog_alert)
                    .content(R.string.txt_you_need_internet)
                    .positiveText(R.string.tamam)
                    .positiveColor(Color.WHITE)
                    .backgroundColor(Color.DKGRAY)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            dialog.dismiss();
                            onBackPressed();
                        }
                    }).show();
            dialog.show();
        }
    }


    private void initYouTubePlayerView()
    {
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Registering the view as a lifecycle observer lets it follow this activity's lifecycle
        // events.
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // stream_active is unboxed in each test, so the JSON entry must carry that key.
                if(youtubeUrl.getStream_active() && youtubeUrl.getVideo_url()==null)
                {
                    dialog = new MaterialDialog.Builder(LiveKaba2.this)
                            .title(R.string.dialog_title_stream_update)
                            .cancelable(false)
                            .iconRes(android.R.drawable.ic_dialog_alert)
                            .content(R.string.youtube_video_updating)
                            .positiveText(R.string.tamam)
                            .positiveColor(Color.WHITE)
                            .neutralColor(Color.WHITE)
                            .backgroundColor(Color.DKGRAY)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    dialog.dismiss();
                                }
                            }).show();
                    dialog.show();
                }
                else if(youtubeUrl.getStream_active() && youtubeUrl.getVideo_url()!=null)
                {
                    // Active stream with an id: play it from second 0.
                    youTubePlayer.loadVideo(youtubeUrl.getVideo_url(), 0);
                }
                else if(!youtubeUrl.getStream_active())
                {
                    // Inactive stream: the same update message is shown, but OK only dismisses it,
                    // which leaves the screen open with an idle player.
                    dialog = new MaterialDialog.Builder(LiveKaba2.this)
                            .title(R.string.dialog_title_stream_update)
                            .cancelable(false)
                            .iconRes(android.R.drawable.ic_dialog_alert)
                            .content(R.string.youtube_video_updating)
                            .positiveText(R.string.tamam)
                            .positiveColor(Color.WHITE)
                            .neutralColor(Color.WHITE)
                            .backgroundColor(Color.DKGRAY)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    dialog.dismiss();
                                }
                            }).show();
                    dialog.show();
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Release only runs when online, matching the path that created the player view, and
        // when the screen is closing, so one that only pauses keeps a live player for its return.
        // The try/catch absorbs a null view if connectivity changed in between.
        if(MyApp.isNetworkAvailable(this) && isFinishing()){
            try{
                youTubePlayerView.release();
            } catch (Exception e){Timber.e(e);}

            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        } else
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Same network guard as onPause. A second release is wrapped the same way, so any
        // exception is only logged.
        if(MyApp.isNetworkAvailable(this)){
            try{
                youTubePlayerView.release();
            } catch (Exception e){Timber.e(e);}
        }
    }
}
