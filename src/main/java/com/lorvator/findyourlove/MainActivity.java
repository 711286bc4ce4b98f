/*
 * First screen: shows a banner ad and clickable terms text, reads a name and an age into a new
 * Person, and on start passes that Person to DataActivity in the extras under "me" before
 * finishing itself.
 */
package com.lorvator.findyourlove;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvator.findyourlove.models.Person;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {
    private EditText inputName, inputAge;
    private Button btnStart;
    private AdView mAdView;
    private LinearLayout bottomAdContainer;
    private TextView termsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        termsText = findViewById(R.id.textViewTerms);
        // Without a link movement method the links inside the terms text would not respond to
        // taps.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        bottomAdContainer = findViewById(R.id.bottomAdContainer);
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(BuildConfig.bannerAdId);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        bottomAdContainer.addView(mAdView);

        // One Person is created per screen and captured by the click listener, so repeated taps
        // overwrite the same object before it is serialized.
        final Person me = new Person();
        inputName = findViewById(R.id.nameInputText);
        inputAge = findViewById(R.id.nameInputText2);
        btnStart = findViewById(R.id.btnStart);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = inputName.getText().toString();
                String edadStr = inputAge.getText().toString().trim();
                // A blank age field is stored as 0; any other trimmed text goes to
                // Integer.parseInt unchanged.
                int edad = Integer.parseInt(edadStr.isEmpty()?"0":edadStr);
                me.setName(name);
                me.setAge(edad);
                Bundle bundle = new Bundle();
                bundle.putSerializable("me", me);

                Intent intent = new Intent(MainActivity.this, DataActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so leaving DataActivity does
                // not return here.
                finish();
            }
        });

    }
}
