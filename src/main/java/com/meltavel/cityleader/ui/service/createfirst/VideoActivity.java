/*
 * Plays a video whose address arrives in the "video_url" extra, which launch fills in. onCreate
 * parses the extra into a Uri, attaches a MediaController for playback controls, sets the Uri and
 * starts playback. A toast is shown when playback completes.
 */
package com.meltavel.cityleader.ui.service.createfirst;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.meltavel.cityleader.R;
import com.meltavel.cityleader.ui.base.BaseActivity;

public class VideoActivity extends BaseActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video);

        Intent intent = getIntent();
        // Null when the activity was started without the extra that launch supplies.
        String videoPath = intent.getStringExtra("video_url");
        Uri uri = Uri.parse(videoPath);

        //使用VideoView播放视频文件
        videoView = (VideoView) this.findViewById(R.id.videoView);

        MediaController mc = new MediaController(this);
        videoView.setMediaController(mc);
        videoView.setOnCompletionListener(new PlaybackCompletionListener());

        videoView.setVideoURI(uri);
        // Called right after the Uri is set; VideoView waits until the media is prepared before
        // playing.
        videoView.start();
    }

    public static void launch(Context context, String video){
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("video_url", video);
        context.startActivity(intent);
    }

    /**
     * An inner class, so it holds the activity and can pass it as the Toast's context.
     */
    class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Toast.makeText(VideoActivity.this, "播放完了", Toast.LENGTH_SHORT).show();
        }
    }
}
