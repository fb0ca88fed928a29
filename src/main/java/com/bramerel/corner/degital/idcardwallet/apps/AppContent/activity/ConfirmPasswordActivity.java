/*
 * Confirms a four-digit passcode by having the user enter it again on a keypad and comparing it
 * with PasscodeStore.newPassword. Each key press updates digitCount, the enteredPassword string
 * and four indicator dots together. checkPassword runs after every digit but acts only at the
 * fourth. A match saves the code under "APP_PASSWORD" and opens SecurityQuestionActivity with page
 * "new". A mismatch shows the error text and clears all three pieces of state.
 */
package com.bramerel.corner.degital.idcardwallet.apps.AppContent.activity;

import passcode.PasscodeStore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramerel.corner.degital.idcardwallet.apps.AppContent.PrefsHelper;
import com.bramerel.corner.degital.idcardwallet.apps.R;

@SuppressLint("WrongConstant")
public class ConfirmPasswordActivity extends Activity implements View.OnClickListener {
	Button oneButton, twoButton, threeButton, fourButton, fiveButton,
			sixButton, sevenButton, eightButton, nineButton, zeroButton,
			clearButton;
	RelativeLayout deleteLayout;
	/**
	 * digitCount, enteredPassword and the dot tags must stay in step, and every key branch in
	 * onClick updates all three.
	 */
	int digitCount = 0;
	TextView passwordText;
	TextView incorrectText;
	/**
	 * Each dot's tag, "empty" or "fill", is the state that fillNextDot and removeLastDot read; the
	 * drawable only mirrors it.
	 */
	ImageView dot1, dot2, dot3, dot4;
	String enteredPassword = "";
	/**
	 * The press animation is static, so all instances share it, and each onCreate loads it again.
	 */
	public static Animation pushAnimation;
	Typeface typeface;

	private void finishWithTransition() {
		finish();
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	/**
	 * Does nothing until digit reaches 4. Example: if newPassword is "1234", typing 1, 2, 4, 3
	 * reaches a count of 4 with "1243", which fails, so the error shows and the dots, count and
	 * string reset for another try. On success the value saved is enteredPassword, which equals
	 * the password argument on every call from onClick.
	 */
	public void checkPassword(int digit, String password) {
		if (digit == 4) {
			if (PasscodeStore.newPassword
					.equals(password)) {
				PrefsHelper.setPreference("APP_PASSWORD", enteredPassword,
						ConfirmPasswordActivity.this);
				Intent intent = new Intent(ConfirmPasswordActivity.this,
						SecurityQuestionActivity.class);
				intent.putExtra("page", "new");
				startActivity(intent);
				ConfirmPasswordActivity.this.finish();
			} else {
				incorrectText.setVisibility(View.VISIBLE);
				resetDots();
				digitCount = 0;
				enteredPassword = "";
			}
		}
	}

	/**
	 * Fills the leftmost empty dot and changes nothing when all four are already filled; it always
	 * returns 0.
	 */
	public int fillNextDot() {
		if (dot1.getTag().equals("empty")) {
			dot1.setTag("fill");
			dot1.setBackgroundResource(R.drawable.circle_fill_pwd);
		} else if (dot2.getTag().equals("empty")) {
			dot2.setTag("fill");
			dot2.setBackgroundResource(R.drawable.circle_fill_pwd);
		} else if (dot3.getTag().equals("empty")) {
			dot3.setTag("fill");
			dot3.setBackgroundResource(R.drawable.circle_fill_pwd);
		} else if (dot4.getTag().equals("empty")) {
			dot4.setTag("fill");
			dot4.setBackgroundResource(R.drawable.circle_fill_pwd);
		}
		return 0;
	}

	/**
	 * Empties the rightmost filled dot, mirroring fillNextDot, and changes nothing when no dot is
	 * filled.
	 */
	public void removeLastDot() {
		if (dot4.getTag().equals("fill")) {
			dot4.setTag("empty");
			dot4.setBackgroundResource(R.drawable.circle_password);
		} else if (dot3.getTag().equals("fill")) {
			dot3.setTag("empty");
			dot3.setBackgroundResource(R.drawable.circle_password);
		} else if (dot2.getTag().equals("fill")) {
			dot2.setTag("empty");
			dot2.setBackgroundResource(R.drawable.circle_password);
		} else if (dot1.getTag().equals("fill")) {
			dot1.setTag("empty");
			dot1.setBackgroundResource(R.drawable.circle_password);
		}
	}

	/**
	 * Empties all four dots; callers reset digitCount and enteredPassword themselves.
	 */
	public void resetDots() {
		dot1.setTag("empty");
		dot1.setBackgroundResource(R.drawable.circle_password);
		dot2.setTag("empty");
		dot2.setBackgroundResource(R.drawable.circle_password);
		dot3.setTag("empty");
		dot3.setBackgroundResource(R.drawable.circle_password);
		dot4.setTag("empty");
		dot4.setBackgroundResource(R.drawable.circle_password);
	}

	/**
	 * Sets FIRST_TIME_LAUNCH to true in preferences when the user backs out, then finishes with a
	 * fade transition.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		PrefsHelper.setBoolean("FIRST_TIME_LAUNCH", true,
				this);
		finishWithTransition();
	}

	@Override
	public void onClick(View view) {
		// Every key hides the error text first, so the error stays visible only until the next
		// press.
		switch (view.getId()) {
		case R.id.btn_one:
			incorrectText.setVisibility(View.GONE);
			oneButton.startAnimation(pushAnimation);
			digitCount += 1;
			enteredPassword += "1";
			fillNextDot();
			checkPassword(digitCount, enteredPassword);
			break;
		case R.id.btn_two:
			incorrectText.setVisibility(View.GONE);
			twoButton.startAnimation(pushAnimation);
			digitCount += 1;
			enteredPassword += "2";
			fillNextDot();
			checkPassword(digitCount, enteredPassword);
			break;
		case R.id.btn_three:
			incorrectText.setVisibility(View.GONE);
			threeButton.startAnimation(pushAnimation);
			digitCount += 1;
			enteredPassword += "3";
			fillNextDot();
			checkPassword(digitCount, enteredPassword);
			break;
		case R.id.btn_four:
			incorrectText.setVisibility(View.GONE);
			fourButton.startAnimation(pushAnimation);
			digitCount += 1;
			enteredPassword += "4";
			fillNextDot();
			checkPassword(digitCount, enteredPassword);
			break;
		case R.id.btn_five:
			incorrectText.setVisibility(View.GONE);
			fiveButton.startAnimation(pushAnimation);
			digitCount += 1;
			enteredPassword += "5";
			fillNextDot();
			checkPassword(digitCount, enteredPassword);
			break;
		case R.id.btn_six:
			incorrectText.setVisibility(View.GONE);
			sixButton.startAnimation(pushAnimation);
			digitCount += 1;
			enteredPassword += "6";
			fillNextDot();
			checkPassword(digitCount, enteredPassword);
			break;
		case R.id.btn_seven:
			incorrectText.setVisibility(View.GONE);
			sevenButton.startAnimation(pushAnimation);
			digitCount += 1;
			enteredPassword += "7";
			fillNextDot();
			checkPassword(digitCount, enteredPassword);
			break;
		case R.id.btn_eight:
			incorrectText.setVisibility(View.GONE);
			eightButton.startAnimation(pushAnimation);
			digitCount += 1;
			enteredPassword += "8";
			fillNextDot();
			checkPassword(digitCount, enteredPassword);
			break;
		case R.id.btn_nine:
			incorrectText.setVisibility(View.GONE);
			nineButton.startAnimation(pushAnimation);
			digitCount += 1;
			enteredPassword += "9";
			fillNextDot();
			checkPassword(digitCount, enteredPassword);
			break;
		case R.id.btn_zero:
			incorrectText.setVisibility(View.GONE);
			zeroButton.startAnimation(pushAnimation);
			digitCount += 1;
			enteredPassword += "0";
			fillNextDot();
			checkPassword(digitCount, enteredPassword);
			break;
		// Clear resets all three pieces of state at once, unlike delete, which removes one digit.
		case R.id.btn_clear:
			incorrectText.setVisibility(View.GONE);
			clearButton.startAnimation(pushAnimation);
			digitCount = 0;
			enteredPassword = "";
			resetDots();
			break;
		// Delete never takes the count or the string below empty. Example: after "12", the count
		// goes from 2 to 1, the string becomes "1" and dot2 is emptied.
		case R.id.btn_del:
			incorrectText.setVisibility(View.GONE);
			deleteLayout.startAnimation(pushAnimation);
			if (digitCount >= 1) {
				digitCount = (digitCount - 1);
			} else {
				digitCount = 0;
			}
			if (enteredPassword.length() >= 1) {
				enteredPassword = enteredPassword.substring(0,
						enteredPassword.length() - 1);
			} else {
				enteredPassword = "";
			}
			removeLastDot();
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_confirm_password_screen);

		oneButton = findViewById(R.id.btn_one);
		twoButton = findViewById(R.id.btn_two);
		threeButton = findViewById(R.id.btn_three);
		fourButton = findViewById(R.id.btn_four);
		fiveButton = findViewById(R.id.btn_five);
		sixButton = findViewById(R.id.btn_six);
		sevenButton = findViewById(R.id.btn_seven);
		eightButton = findViewById(R.id.btn_eight);
		nineButton = findViewById(R.id.btn_nine);
		zeroButton = findViewById(R.id.btn_zero);
		clearButton = findViewById(R.id.btn_clear);
		deleteLayout = findViewById(R.id.btn_del);
		dot1 = findViewById(R.id.pwd_count1);
		dot2 = findViewById(R.id.pwd_count2);
		dot3 = findViewById(R.id.pwd_count3);
		dot4 = findViewById(R.id.pwd_count4);

		// This must be loaded before any key press, since every branch of onClick starts it.
		pushAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.button_push);

		oneButton.setOnClickListener(this);
		twoButton.setOnClickListener(this);
		threeButton.setOnClickListener(this);
		fourButton.setOnClickListener(this);
		fiveButton.setOnClickListener(this);
		sixButton.setOnClickListener(this);
		sevenButton.setOnClickListener(this);
		eightButton.setOnClickListener(this);
		nineButton.setOnClickListener(this);
		zeroButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);

		passwordText = findViewById(R.id.text_pwd);
		incorrectText = findViewById(R.id.text_incorrect_pwd_confirm);

		// The bundled Roboto font goes on the prompt, the error text and the ten digit keys.
		typeface = Typeface.createFromAsset(getAssets(), "font/Roboto-Regular.ttf");
		passwordText.setTypeface(typeface);
		incorrectText.setTypeface(typeface);
		oneButton.setTypeface(typeface);
		twoButton.setTypeface(typeface);
		threeButton.setTypeface(typeface);
		fourButton.setTypeface(typeface);
		fiveButton.setTypeface(typeface);
		sixButton.setTypeface(typeface);
		sevenButton.setTypeface(typeface);
		eightButton.setTypeface(typeface);
		nineButton.setTypeface(typeface);
		zeroButton.setTypeface(typeface);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
