package ir.evlabex.app.common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class ActivityBase extends AppCompatActivity {
}
