/*
 * Collects the user's gender, age-range, food and partner-gender choices into a Person handed over
 * from the previous screen, then runs a timed progress sequence, an interstitial ad and a rating
 * prompt. The public click handlers write each toggle straight into that Person. The continue
 * button validates it, asks for confirmation and creates the interstitial, which
 * flujoDeMonetizacion then loads while a background thread steps a progress dialog to 100. After
 * the steps, the loaded ad is shown; closing it opens a final dialog whose button starts the
 * rating dialog, and that dialog's results come back through the RatingDialogListener methods
 * here.
 */
package com.lorvator.findyourlove;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvator.findyourlove.models.Person;
import com.lorvator.findyourlove.utils.AdvertisingUtils;
import com.lorvator.findyourlove.utils.AlertUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.Arrays;
import java.util.Random;

public class DataActivity extends AppCompatActivity implements RatingDialogListener {
    private RadioGroup genderRadio;
    private CheckBox check18, check25, check35, check50, checkMeat, checkVegetarian, checkFoodDontCare;
    private Button btnContinue;
    /**
     * The Person being filled in; the click handlers mutate it directly and checkError reads it,
     * so it must be non-null before any click.
     */
    private Person me;
    private LinearLayout bottomAdContainer;
    private AdView mAdView;

    /**
     * Replaced with a fresh instance on every continue click; flujoDeMonetizacion loads and shows
     * whichever instance is current.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept in a field only so onDestroy can dismiss a progress dialog that is still open.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data);

        bottomAdContainer = findViewById(R.id.bottomAdContainer);
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(BuildConfig.bannerAdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        bottomAdContainer.addView(mAdView);

        // On first launch the Person comes from the intent extras MainActivity fills under "me";
        // after recreation it comes from the bundle written in onSaveInstanceState, so both places
        // must use the same key.
        me = (Person) (savedInstanceState != null ? savedInstanceState : getIntent().getExtras()).getSerializable("me");

        btnContinue = findViewById(R.id.btnDataContinue);
        genderRadio = findViewById(R.id.radioGroupGender);
        check18 = findViewById(R.id.checkBoxAge18);
        check25 = findViewById(R.id.checkBoxAge25);
        check35 = findViewById(R.id.checkBoxAge35);
        check50 = findViewById(R.id.checkBoxAge50);
        checkMeat = findViewById(R.id.checkBoxMeat);
        checkVegetarian = findViewById(R.id.checkBoxVegetarian);
        checkFoodDontCare = findViewById(R.id.checkBoxFoodDontCare);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkError already shows its own explanatory dialog, so the click just stops
                // here.
                if (checkError()) return;
                final AlertDialog.Builder builder = new AlertDialog.Builder(DataActivity.this);
                builder.setCancelable(false);
                builder.setTitle(R.string.dialogStartTitle);
                builder.setMessage(R.string.dialogStartBody);
                builder.setPositiveButton(R.string.dialogStartPosButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        flujoDeMonetizacion();
                    }
                });
                builder.setNegativeButton(R.string.dialogStartNegButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
                builder.show();

                // Creating the ad after builder.show() still works, because the dialog's positive
                // button can only fire after this click handler has returned, by which time the
                // field is set.
                interstitialAd = new InterstitialAd(DataActivity.this);
                interstitialAd.setAdUnitId(BuildConfig.interstitialAdId);
            }

            // Checks run in a fixed order and only the first failing one is reported, so the user
            // fixes one missing choice per tap; true means a dialog was shown.
            private boolean checkError() {
                if (!me.isGenderDefined()) {
                    AlertUtils.showDialog(DataActivity.this, getString(R.string.infoMissingTitle), getString(R.string.missingGender), getString(R.string.infoMissingBtn));
                    return true;
                } else if (!me.isAgeInterestOk()) {
                    AlertUtils.showDialog(DataActivity.this, getString(R.string.infoMissingTitle), getString(R.string.missingGenderPreferred), getString(R.string.infoMissingBtn));
                    return true;
                } else if (!me.isFoodInterest()) {
                    AlertUtils.showDialog(DataActivity.this, getString(R.string.infoMissingTitle), getString(R.string.missingFood), getString(R.string.infoMissingBtn));
                    return true;
                } else if (!me.isGenderInterestOk()) {
                    AlertUtils.showDialog(DataActivity.this, getString(R.string.infoMissingTitle), getString(R.string.missingGenderPreferred), getString(R.string.infoMissingBtn));
                    return true;
                }
                return false;
            }
        });


    }


    /**
     * Loads the interstitial, shows a horizontal progress dialog that a background thread advances
     * one point at a time to 100, then shows the ad if it loaded; the finish dialog is wired to
     * appear when that ad closes.
     */
    private void flujoDeMonetizacion() {
        // The local final copy is what the anonymous runnables capture; the field copy is for
        // onDestroy.
        final ProgressDialog myProgressDialog = progressDialog = new ProgressDialog(DataActivity.this);


        final AlertDialog.Builder builder = new AlertDialog.Builder(DataActivity.this);
        builder.setCancelable(false);
        builder.setTitle(R.string.finishDialogTitle);
        builder.setMessage(R.string.finishDialogBody);
        builder.setPositiveButton(R.string.finishDialogPosBtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showRatingDialog();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Only onAdClosed is handled, so the finish dialog, and with it the rating dialog, appears
        // only after a loaded ad has been shown and closed.
        interstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                builder.show();
            }
        });

        myProgressDialog.setCancelable(false);
        myProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        myProgressDialog.setTitle(R.string.progressDialogTitle);
        myProgressDialog.setMax(100);
        myProgressDialog.setMessage(getString(R.string.progressDialogMsg1));
        myProgressDialog.show();

        // Runs off the UI thread so the sleeps do not freeze the screen; all dialog updates are
        // posted back with runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                int i = 0;
                while (i < 100 && !isDestroyed()) {
                    // An interrupt skips the increment for that step and retries it, so 100 UI
                    // increments are posted unless the activity is destroyed.
                    try {
                        // Each step waits 200 to 1500 ms, so the 100 steps take roughly 20 to 150
                        // seconds in total.
                        Thread.sleep(getRandomNum(200, 1500));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                myProgressDialog.incrementProgressBy(1);
                                // The message follows the progress value: 1 to 20 keeps the first
                                // message, 21 to 29 the second, 30 to 49 the third, 50 to 69 the
                                // fourth and 70 and up the fifth; for example progress 35 shows
                                // progressDialogMsg3.
                                if (myProgressDialog.getProgress() >= 21 && myProgressDialog.getProgress() < 30) {
                                    myProgressDialog.setMessage(getString(R.string.progressDialogMsg2));
                                } else if (myProgressDialog.getProgress() >= 30 && myProgressDialog.getProgress() < 50) {
                                    myProgressDialog.setMessage(getString(R.string.progressDialogMsg3));
                                } else if (myProgressDialog.getProgress() >= 50 && myProgressDialog.getProgress() < 70) {
                                    myProgressDialog.setMessage(getString(R.string.progressDialogMsg4));
                                } else if (myProgressDialog.getProgress() >= 70) {
                                    myProgressDialog.setMessage(getString(R.string.progressDialogMsg5));
                                }
                            }
                        });
                        i++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Reached both after 100 steps and when the loop stops early because the activity
                // was destroyed.
                myProgressDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the UI thread because the interstitial must be shown from
                        // there; an unloaded ad or a destroyed activity is skipped.
                        if (!isDestroyed() && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Builds a non-cancelable rating dialog with five labels for stars one to five and two stars
     * preselected; create is given this activity, which implements RatingDialogListener, so the
     * button callbacks below receive the outcome.
     */
    private void showRatingDialog() {
        new AppRatingDialog.Builder()
                .setPositiveButtonText(R.string.rateSubmitBtn)
                .setNegativeButtonText(R.string.rateCancelBtn)
                .setNeutralButtonText(R.string.rateLaterBtn)
                .setNoteDescriptions(Arrays.asList(getString(R.string.rateVeryBad), getString(R.string.rateNotGood), getString(R.string.rateQuiteOk), getString(R.string.rateVeryGood), getString(R.string.rateExcellent)))
                .setDefaultRating(2)
                .setTitle(R.string.rateTitle)
                .setDescription(R.string.rateDescription)
                .setCommentInputEnabled(true)
                .setDefaultComment(R.string.rateDefaultComment)
                .setHint(R.string.rateHint)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false).create(DataActivity.this).show();
    }

    @Override
    public void onPositiveButtonClicked(int rating, String comment) {
        Log.d("rate", String.valueOf(rating) + "  " + comment);
        if (rating <= 3) {
            Log.d("rate", String.valueOf(rating));
        } else {
            String link = "https://play.google.com/store/apps/details?id=" + getPackageName();
            AdvertisingUtils.openMarketURL(this,
                    "market://details?id=" + getPackageName(), link);
        }
    }

    @Override
    public void onNegativeButtonClicked() {
        Log.d("rate", "negative button clicked");
    }

    @Override
    public void onNeutralButtonClicked() {
        Log.d("rate", "neutral button clicked");
    }

    /**
     * nextInt(bound) returns 0 to bound minus 1, so adding min gives an inclusive range; for 200
     * and 1500 the bound is 1301 and the result lies in 200 to 1500.
     */
    private int getRandomNum(int min, int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Keeps the two gender flags opposite; any clicked id other than radioBtnMale is treated as
     * the female button.
     */
    public void onGenderRadioClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        if (R.id.radioBtnMale == view.getId()) {
            me.setMan(checked);
            me.setWoman(!checked);
        } else {
            me.setWoman(checked);
            me.setMan(!checked);
        }
    }

    /**
     * Each checkbox id sets exactly one Person flag to the box's new state; ids not listed are
     * ignored.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch(view.getId()) {
            case R.id.checkBoxAge18:
                me.setInterestedAge18(checked);
                break;
            case R.id.checkBoxAge25:
                me.setInterestedAge25(checked);
                break;
            case R.id.checkBoxAge35:
                me.setInterestedAge35(checked);
                break;
            case R.id.checkBoxAge50:
                me.setInterestedAge50(checked);
                break;
            case R.id.checkBoxFoodDontCare:
                me.setFoodDontCare(checked);
                break;
            case R.id.checkBoxInterestedFemales:
                me.setInterestedWoman(checked);
                break;
            case R.id.checkBoxInterestedMales:
                me.setInterestedMan(checked);
                break;
            case R.id.checkBoxMeat:
                me.setFoodMeat(checked);
                break;
            case R.id.checkBoxVegetarian:
                me.setFoodVegetarian(checked);
                break;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current Person so the restored activity keeps the user's choices.
        outState.putSerializable("me", me);
    }

    @Override
    protected void onDestroy() {
        // Null until flujoDeMonetizacion has run; dismissing here closes a dialog still on screen,
        // and the worker loop also ends because it checks isDestroyed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }
}
