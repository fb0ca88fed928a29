/*
 * Lets the user either save a security question with its answer or answer it to regain access,
 * depending on the "page" intent extra: "new" saves and "forget" checks. Both values live in the
 * private "sq" SharedPreferences: "que" holds the spinner position as a string and "ans" holds the
 * answer text. A save in new mode, or a matching answer in forget mode, opens
 * NTY_PEGA_MainActivity and closes this screen.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.corner.degital.idcardwallet.apps.AppContent.CardContent.idcardwallet.NTY_PEGA_MainActivity;
import com.bramerel.corner.degital.idcardwallet.apps.R;

public class SecurityQuestionActivity extends AppCompatActivity {
    EditText answerField;
    /**
     * Used as the Toast context inside the click listener.
     */
    Activity currentActivity = null;
    String pageMode;
    /**
     * The position stored under "que" indexes into this array, so reordering the entries would
     * change which question a saved index shows.
     */
    String[] questions = {"What is your favourite subject?", "What's the name of your best friend?", "What is your favourite movie?"};
    Spinner questionSpinner;
    Button setButton;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @SuppressLint({"ResourceType"})
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_securityquestion);
        this.currentActivity = this;
        this.pageMode = getIntent().getStringExtra("page");
        // Defaults to "0" when nothing has been saved, which selects the first question when it is
        // parsed below.
        String savedQuestion = getSharedPreferences("sq", MODE_PRIVATE).getString("que", "0");
        Log.e("quepos", "" + savedQuestion);
        this.questionSpinner = (Spinner) findViewById(R.id.spin);
        this.answerField = (EditText) findViewById(R.id.edt_answer);
        this.setButton = (Button) findViewById(R.id.btn_set);
        this.questionSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, this.questions));
        this.questionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Turns the shown selection's text white; getChildAt(0) is the view the spinner
            // displays for the current choice.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                ((TextView) adapterView.getChildAt(0)).setTextColor(SecurityQuestionActivity.this.getResources().getColor(R.color.white));
                Log.e("pos", "" + SecurityQuestionActivity.this.questions[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Restores the saved question, so that forget mode shows the question the user picked when
        // setting it.
        this.questionSpinner.setSelection(Integer.parseInt(savedQuestion));
        this.setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty answer only shows an error on the field; neither mode proceeds.
                if (SecurityQuestionActivity.this.answerField.getText().toString().equals("")) {
                    SecurityQuestionActivity.this.answerField.setError("Enter answer");
                } else if (pageMode.equals("new")) {
                    SharedPreferences.Editor edit = getSharedPreferences("sq", MODE_PRIVATE).edit();
                    edit.putString("que", "" + questionSpinner.getSelectedItemPosition());
                    edit.putString("ans", answerField.getText().toString());
                    edit.apply();
                    startActivity(new Intent(SecurityQuestionActivity.this, NTY_PEGA_MainActivity.class));
                    finish();
                } else if (pageMode.equals("forget")) {
                    // An exact, case-sensitive comparison with the stored answer. On a mismatch a
                    // toast is shown and the user stays on this screen to try again.
                    if (answerField.getText().toString().equals(getSharedPreferences("sq", MODE_PRIVATE).getString("ans", "0"))) {
                        startActivity(new Intent(SecurityQuestionActivity.this, NTY_PEGA_MainActivity.class));
                        finish();
                        return;
                    }
                    Toast.makeText(currentActivity, "Answer is not match!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
