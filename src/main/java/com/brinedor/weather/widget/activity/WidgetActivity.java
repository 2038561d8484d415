/*
 * Plays a full-screen demo video from a raw resource while the screen is visible, with a back icon
 * that closes it. Playback is reloaded and started in each onStart and stopped in onStop. finish
 * also stops it before leaving with its own exit animation.
 */
package com.brinedor.weather.widget.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brinedor.weather.widget.R;
import com.brinedor.weather.widget.timeformat.AnalyticsLogger;
import com.brinedor.weather.widget.views.TextureVideoView;

import java.io.IOException;

public class WidgetActivity extends Activity {
    TextureVideoView videoView;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        AnalyticsLogger.logEvent("进入widget演示页面");
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_video);
        videoView = (TextureVideoView)findViewById(R.id.video);

        ImageView back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
    }
    final void onBackClick(View view){
        finish();
    }
    @Override
    protected void onStart() {
        super.onStart();
        try{
            // The raw data is set again on every start because onStop stopped the previous
            // playback. An IOException skips the rest of this block and is only printed.
            videoView.setRawData(R.raw.widget);
            videoView.start();
        }catch(IOException e){
            e.printStackTrace();
        }

    }
    @Override
    protected void onStop() {
        super.onStop();
        videoView.stop();
    }

    @Override
    public void finish(){
        // The system back key also ends in finish, so both the key and the back icon stop playback
        // here before onStop runs.
        videoView.stop();
        overridePendingTransition(R.anim.hold, R.anim.right);
        super.finish();
    }
}
