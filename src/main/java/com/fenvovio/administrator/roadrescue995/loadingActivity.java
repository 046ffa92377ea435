/*
 * Shows a full-screen splash image with a ring progress bar that fills over about four seconds
 * while a text counts down, then closes the activity. A main-thread handler ticks every 20 ms,
 * each tick adding 2 to jindu and updating bar and countdown, rescheduling itself until jindu
 * passes 400. Tapping the bar finishes early, the back key is swallowed, and onDestroy stops the
 * ticks and drops view references.
 */
package com.fenvovio.administrator.roadrescue995;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvovio.administrator.roadrescue995.Util.RoundProgressBar;
import com.socks.library.KLog;

public class loadingActivity extends Activity {
TextView  showtext;
    private ImageView imageView;

    RoundProgressBar progressBar ;
RelativeLayout rl;
    private float jindu=0;
/**
 * Created with the activity on the main thread, so each tick runs on the UI thread and may touch
 * views.
 */
Handler handler =new Handler(){
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // progressBar is nulled in onDestroy, so a tick arriving afterwards ends the loop without
        // rescheduling.
        if(progressBar!=null)
        {
            // Fires at 0, 100, 200, 300 and 400, so seconds shows 4, 3, 2, 1, 0.
            if(jindu%100==0)
            {
                int seconds =4-(int)(jindu/100);
                showtext.setText("跳过\n"+seconds+"s");
            }

            jindu=jindu+2;
            // Worked example: 200 ticks of 2 bring jindu to 400, about 4 s at 20 ms each; the tick
            // at 400 still shows 0s and the next value, 402, finishes.
            if(jindu>400)
            {
                finish();
            }
            else
            {
                progressBar.setProgress((int)jindu);
                handler.sendEmptyMessageDelayed(0,20);
            }

        }



    }
};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_loading);
        showtext=findViewById(R.id.showtext);
        progressBar = findViewById(R.id.mybar);
        // The maximum matches the 400 that jindu counts to, so the ring is full when the activity
        // closes.
        progressBar.setMax(400);
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl=findViewById(R.id.loadimg);
        imageView=findViewById(R.id.image);
        Glide.with(loadingActivity.this).load(R.drawable.welecome).into(imageView);
        handler.sendEmptyMessageDelayed(0,10);
    }

    private void showold()
    {
        java.util.Timer timer = new java.util.Timer();
        java.util.TimerTask task = new java.util.TimerTask()
        {
            @Override
            public void run()
            {
                startActivity(new Intent(loadingActivity.this, MainActivity.class));
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        };
        timer.schedule(task, 2000);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means the splash can only be left early through the bar tap.
        return keyCode==KeyEvent.KEYCODE_BACK?true:super.onKeyDown(keyCode, event);
    }

    public void releaseImageViewResouce() {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            // Only a BitmapDrawable's bitmap is recycled, and the image view is detached only in
            // that case.
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if(rl!=null&&imageView!=null)
                {
                    rl.removeView(imageView);
                    imageView=null;
                }
            }
                       }
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed before handler and progressBar are nulled, so no queued
        // message outlives the activity.
        handler.removeCallbacksAndMessages(null);
        handler=null;
        Glide.get(loadingActivity.this).clearMemory();
        progressBar=null;
        if(rl!=null)
        {
            rl.removeAllViews();
            KLog.e("removebitmap");
        }
        super.onDestroy();
        System.gc();
    }
}
