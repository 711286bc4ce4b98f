/*
 * Drives the app under Robolectric from MainActivity through DataActivity's form, its rule
 * dialogs, the search progress and the rating dialog. It asserts on visible text, started intents,
 * Person fields and "rate" log lines. start() clicks the start button and returns the launched
 * intent, openData() feeds that intent to a new DataActivity, and startMatch() fills one answer
 * per rule and confirms. Dialogs are read back as ShadowDialog's latest dialog, so the helpers
 * idle the main looper before reading. Private fields such as the screen's Person are read by
 * reflection through get().
 */
package com.lorvator.findyourlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcel;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.stream.Collectors;

/** The app's screens and dialogs, run from its start, MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit makes a new AppTest for each test, so every test starts from its own created, started
     * and resumed MainActivity.
     */
    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    private ActivityController<DataActivity> dataScreen;
    private DataActivity data;

    @Test
    public void launchShowsFieldsTermsLinkAndBanner() {
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) main.findViewById(R.id.nameInputText2)).getInputType());
        TextView terms = main.findViewById(R.id.textViewTerms);
        assertTrue(terms.getMovementMethod() instanceof LinkMovementMethod);
        // Exactly one link span must be in the terms text for it to be tappable.
        assertEquals(1, terms.getUrls().length);
        assertTrue(((ViewGroup) main.findViewById(R.id.bottomAdContainer)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void startPassesNameAndAgeAsPersonAndFinishes() throws Exception {
        ((EditText) main.findViewById(R.id.nameInputText)).setText("Ana");
        ((EditText) main.findViewById(R.id.nameInputText2)).setText(" 31 ");
        // The padded " 31 " must come out as age 31.
        Intent started = start();
        Object me = started.getSerializableExtra("me");
        assertEquals(DataActivity.class.getName() + " Ana 31", started.getComponent().getClassName() + " "
                + get(me, "name") + " " + get(me, "age"));
        assertTrue(main.isFinishing());
        // A fresh screen with an empty age field must still start DataActivity, with age 0.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, get(start().getSerializableExtra("me"), "age"));
    }

    @Test
    public void formClicksSetTheirOwnPersonFlags() throws Exception {
        openData();
        // Pairs of view-id name and Person field name. The first 11 pairs (indexes 0 to 21) must
        // turn their flag on. At index 22 a second tap on checkBoxMeat must clear foodMeat. At
        // index 24, after female was picked, man must read false.
        String[] boxesAndFlags = ("checkBoxAge18 interestedAge18 checkBoxAge25 interestedAge25 checkBoxAge35 interestedAge35"
                + " checkBoxAge50 interestedAge50 checkBoxMeat foodMeat checkBoxVegetarian foodVegetarian checkBoxFoodDontCare"
                + " foodDontCare checkBoxInterestedFemales interestedWoman checkBoxInterestedMales interestedMan radioBtnMale man"
                + " radioBtnFemale woman checkBoxMeat foodMeat radioBtnFemale man").split(" ");
        // getIdentifier turns each view name into its id, and the name doubles as the failure
        // message.
        for (int i = 0; i < boxesAndFlags.length; i += 2) {
            click(data.getResources().getIdentifier(boxesAndFlags[i], "id", data.getPackageName()));
            assertEquals(boxesAndFlags[i], i < 22, get(get(data, "me"), boxesAndFlags[i + 1]));
        }
    }

    @Test
    public void continueShowsTheFirstFailingRuleThenTheStartDialog() {
        openData();
        // Both the age rule and the genders-of-interest rule show the same question.
        String[] messages = {"Are you a man or a woman?", "Who are you looking for?", "What do you eat?", "Who are you looking for?"};
        int[] answers = {R.id.radioBtnFemale, R.id.checkBoxAge25, R.id.checkBoxVegetarian, R.id.checkBoxInterestedMales};
        // Each Continue press must show only the first failing rule, in the order gender, age,
        // food, genders of interest. The click after it then satisfies that rule for the next
        // round.
        for (int i = 0; i < answers.length; i++) {
            assertEquals("Missing answer " + messages[i] + " OK", texts(pressContinue()));
            click(answers[i]);
        }
        // Recreating the screen must keep all four answers, since Continue then passes every rule.
        data = dataScreen.recreate().get();
        AlertDialog start = pressContinue();
        assertEquals("Ready? We will look for your match. Not yet Go", texts(start));
        // "Not yet" only closes the dialog; the latest dialog staying the same shows nothing new
        // was opened.
        press(start, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(start.isShowing());
        assertEquals(start, ShadowDialog.getLatestDialog());
    }

    @Test
    public void matchFlowEndsInRatingWhoseHighRatingsOpenTheStoreOrElseItsLink() throws Exception {
        startMatch();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog's text right after "Go" pins 0% and 0/100.
        assertEquals("Searching Reading your answers… 0% 0/100", texts(progress));
        AlertDialog rating = rate();
        // Neither the back key nor a touch outside may dismiss the rating dialog.
        assertFalse(shadowOf(rating).isCancelable() || shadowOf(rating).isCancelableOnTouchOutside());
        // Reads, in order, title, description, the note for the default rating, the default
        // comment, then the three buttons.
        assertEquals("Rate this app Did you like it? Not good I liked it Later Cancel Submit", texts(rating));
        assertEquals("Your comment", find(rating, EditText.class).getHint().toString());
        // Four stars switches the note to "Very good".
        find(rating, RatingBar.class).setRating(4);
        find(rating, EditText.class).setText("Lovely");
        assertTrue(texts(rating).contains("Very good Lovely"));
        // Submitting four stars must launch the store's market URI.
        press(rating, AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.lorvator.findyourlove", shadowOf(data).getNextStartedActivity().getDataString());

        // Three stars must launch nothing.
        submit(3);
        assertNull(shadowOf(data).getNextStartedActivity());
        press(rate(), AlertDialog.BUTTON_NEGATIVE);
        press(rate(), AlertDialog.BUTTON_NEUTRAL);
        // The exact list fixes the text and order of every "rate" log entry. The entries come from
        // the two submits, then the 3-star path, then the Cancel and Later buttons.
        assertEquals("[4  Lovely, 3  I liked it, 3, negative button clicked, neutral button clicked]",
                ShadowLog.getLogsForTag("rate").stream().map(item -> item.msg).collect(Collectors.toList()).toString());

        String link = "https://play.google.com/store/apps/details?id=com.lorvator.findyourlove";
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves. Only the https link gets a resolver here, so the market URI fails and
        // the fallback link must open.
        shadowOf(data.getApplication()).checkActivities(true);
        shadowOf(data.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), new ResolveInfo());
        submit(5);
        assertEquals(link, shadowOf(data).getNextStartedActivity().getDataString());
        // Destroying the screen must also close the progress dialog.
        dataScreen.destroy();
        assertFalse(progress.isShowing());
    }

    @Test
    public void actionBarHoldsTheMenu() {
        openData();
        // Idling lets the posted menu build run before the toolbar is read.
        ShadowLooper.idleMainLooper();
        Toolbar bar = data.findViewById(R.id.action_bar);
        assertEquals("Settings", bar.getMenu().findItem(R.id.action_settings).getTitle());
    }

    /**
     * Returns the intent that MainActivity started, or null if it started none.
     */
    private Intent start() {
        main.findViewById(R.id.btnStart).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private void openData() {
        // Writing the intent to a Parcel and reading it back makes DataActivity get a Person
        // rebuilt from bytes, as a real launch would.
        Parcel parcel = Parcel.obtain();
        start().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        data = (dataScreen = Robolectric.buildActivity(DataActivity.class, Intent.CREATOR.createFromParcel(parcel)).setup()).get();
    }

    private void startMatch() {
        openData();
        // One answer per rule, the least input that passes Continue.
        for (int id : new int[]{R.id.radioBtnMale, R.id.checkBoxAge18, R.id.checkBoxFoodDontCare, R.id.checkBoxInterestedFemales}) {
            click(id);
        }
        press(pressContinue(), AlertDialog.BUTTON_POSITIVE);
    }

    /** Ends the count by showing its interstitial, then opens rating from the finish dialog. */
    private AlertDialog rate() throws Exception {
        ((InterstitialAd) get(data, "interstitialAd")).show();
        // The closed interstitial's work is posted, so it must run before the finish dialog is
        // looked up.
        ShadowLooper.idleMainLooper();
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void submit(int stars) throws Exception {
        AlertDialog rating = rate();
        find(rating, RatingBar.class).setRating(stars);
        press(rating, AlertDialog.BUTTON_POSITIVE);
    }

    private AlertDialog pressContinue() {
        click(R.id.btnDataContinue);
        // Continue may show its dialog from posted work, so the looper is idled first.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        data.findViewById(id).performClick();
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field inherited from a
     * superclass throws NoSuchFieldException.
     */
    private static Object get(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static String texts(Dialog dialog) {
        // innerText joins the visible texts of the dialog's views, so hints are left out and
        // EditText contents are included.
        return shadowOf(dialog.getWindow().getDecorView()).innerText();
    }

    private static <T> T find(Dialog dialog, Class<T> type) {
        return find(dialog.getWindow().getDecorView(), type);
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first search; it does not descend into a view that already matches or into a
        // non-group view.
        for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // Gives null when neither the view nor any descendant is of the type.
        return type.isInstance(view) ? type.cast(view) : null;
    }
}
