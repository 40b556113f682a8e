package com.pridavel.game.tdjzyqr;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Exit confirmation screen with cancel and exit buttons; opening it also asks the running
 * UnityPlayerActivity to show an interstitial. Cancel only closes this screen, while exit closes
 * it and then tells the Unity activity to exit the game.
 */
public class ExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("1", "ExitActivity ----");
        setContentView(R.layout.activity_native_text_icon_512_512_banner);
        Button btn_chanelExit = findViewById(R.id.btn_chanelExit);
        Button btn_exitGame = findViewById(R.id.btn_exitGame);
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One listener serves both buttons; clicks from any other view id do nothing.
                int id = v.getId();
                if (id == R.id.btn_chanelExit) {
                    onCancel();
                } else if (id == R.id.btn_exitGame) {
                    onExit();
                }
            }
        };
        btn_chanelExit.setOnClickListener(clickListener);
        btn_exitGame.setOnClickListener(clickListener);
        // UnityPlayerActivity.Instance is static and must be set before this screen starts, or
        // these calls throw NullPointerException.
        UnityPlayerActivity.Instance.showInterstitial("exit_game", UnityPlayerActivity.Instance.max_lv);
        UnityPlayerActivity.Instance.isShowInterstitial = false;


        // On API 28 and up, the window draws under a translucent status bar and into the display
        // cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode  = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onCancel() {
        Log.e("1", "onCancel ----");
        finish();
    }

    public void onExit() {
        Log.e("1", "onExit ----");
        // finish only schedules teardown, so exitGame still runs in this call.
        finish();
        UnityPlayerActivity.Instance.exitGame();
    }
}
