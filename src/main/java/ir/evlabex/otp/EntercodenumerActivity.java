package ir.evlabex.otp;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen that follows otpActivity once the code is sent; checking the code is not part of
 * this code.
 */
public class EntercodenumerActivity extends AppCompatActivity {
}
