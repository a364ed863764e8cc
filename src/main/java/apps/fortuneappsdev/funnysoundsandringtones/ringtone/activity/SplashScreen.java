/*
 * Shows a loading screen while an AdMob interstitial loads, then opens MainActivity. onCreate
 * starts the ad request and a background task that fills the progress bar; when the task ends,
 * onPostExecute either shows the loaded ad, whose close callback opens MainActivity, or opens
 * MainActivity at once. Both paths set Variables.isSplash, and Variables.isAdmob records which
 * path ran.
 */
package apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import apps.fortuneappsdev.funnysoundsandringtones.R;
import apps.fortuneappsdev.funnysoundsandringtones.ringtone.activity.variables.Variables;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends Activity {

    /**
     * Created in onCreate and read again in onPostExecute to choose the path to MainActivity.
     */
    InterstitialAd mInterstitialAd;
    public int displayheight;
    public int displaywidth;
    ProgressBar seek_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splashscreen);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admobInterstitialID));
        // Once the ad is shown, navigation happens only in this close callback.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                Variables.isSplash = true;
                Variables.isAdmob = true;
                startActivity(intent);
                finish();
            }
        });
        // The ad unit id must be set before loading; the ad loads while the progress timer runs.
        requestNewInterstitial();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        displayheight = displaymetrics.heightPixels;
        displaywidth = displaymetrics.widthPixels;

        Typeface tf = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.splash_font));
        TextView txt_loading = (TextView) findViewById(R.id.txt_loading);
        txt_loading.setTypeface(tf);

        seek_loading = (ProgressBar) findViewById(R.id.seek_loading);

        RelativeLayout rl_seek = (RelativeLayout) findViewById(R.id.rl_seek);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) rl_seek.getLayoutParams();
        // Each margin is a fifth of the screen width, so a 1080-pixel-wide screen insets the
        // progress area 216 pixels on the left, right and bottom.
        relativeParams.leftMargin = displaywidth / 5;
        relativeParams.rightMargin = displaywidth / 5;
        relativeParams.bottomMargin = displaywidth / 5;

        new BackgroundSplashTask().execute();
    }

    private class BackgroundSplashTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Counts 0 through 100 inclusive with an 80 ms sleep per step, 101 steps or about 8.1
            // seconds, which sets how long the splash stays up.
            int seek = 0;
            while (seek <= 100) {
                try {
                    Thread.sleep(80);
                    seek_loading.setProgress(seek);
                    seek++;
                } catch (InterruptedException e) {
                    while (true) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An ad that has not loaded when the timer ends is skipped, not waited for.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                Variables.isSplash = true;
                Variables.isAdmob = false;
                startActivity(intent);
                finish();
            }
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
}
