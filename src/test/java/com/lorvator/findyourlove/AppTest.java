package com.lorvator.findyourlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each job, run from the app's start, MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void launchShowsFieldsTermsLinkAndBanner() {
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) main.findViewById(R.id.nameInputText2)).getInputType());
        TextView terms = main.findViewById(R.id.textViewTerms);
        assertTrue(terms.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(1, terms.getUrls().length);
        assertTrue(((ViewGroup) main.findViewById(R.id.bottomAdContainer)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void startPassesNameAndAgeAsPersonAndFinishes() throws Exception {
        ((EditText) main.findViewById(R.id.nameInputText)).setText("Ana");
        ((EditText) main.findViewById(R.id.nameInputText2)).setText(" 31 ");
        Intent started = start();
        Object me = started.getSerializableExtra("me");
        assertEquals(DataActivity.class.getName() + " Ana 31", started.getComponent().getClassName() + " "
                + get(me, "name") + " " + get(me, "age"));
        assertTrue(main.isFinishing());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, get(start().getSerializableExtra("me"), "age"));
    }

    private Intent start() {
        main.findViewById(R.id.btnStart).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static Object get(Object target, String name) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
