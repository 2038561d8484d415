/*
 * Shows a splash layout for 1500 ms, then opens MainActivity and finishes so the splash does not
 * stay on the back stack.
 */
package com.brinedor.weather.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.brinedor.weather.widget.R;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        scheduleNavigation();
    }
    public void goToMainActivity(){
        try{
            Intent newIntent = new Intent(this, MainActivity.class);
            startActivity(newIntent);
            overridePendingTransition(R.anim.hold, R.anim.hold);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void scheduleNavigation(){
        // The Handler is created on the main thread in onCreate, so the delayed navigation runs on
        // that thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMainActivity();
            }
        }, 1500);
    }
    @Override
    protected  void onDestroy(){
        super.onDestroy();

    }

}
