/*
 * Launches the activity named by the activity property under Robolectric. An otp_url property is
 * stored in the "data" preferences before launch so the screen can read it when it is created.
 * With a mobile property it types the number into edittext1, taps linear10 and polls until two
 * toasts appear, then prints the latest toast and the next started screen. Finally it prints the
 * shown texts in layout order and draws the decor view into a PNG, with native graphics mode
 * supplying real pixels.
 */
package ir.evlabex.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app with Robolectric as its host: launches an activity (-Dactivity=CLASS, MainActivity
 * by default), prints the texts on its screen and saves it as target/CLASS.png. For the OTP screen,
 * -Dotp_url=URL points it at a server and -Dmobile=NUMBER types the number and taps send.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // An unknown name throws ClassNotFoundException, and a class that is not an Activity makes
        // asSubclass throw ClassCastException.
        Class<? extends Activity> type = Class.forName(System.getProperty("activity", MainActivity.class.getName())).asSubclass(Activity.class);
        if (System.getProperty("otp_url") != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit().putString("otp_url", System.getProperty("otp_url")).commit();
        }
        Activity activity = Robolectric.buildActivity(type).setup().visible().get();
        shadowOf(getMainLooper()).idle();
        if (System.getProperty("mobile") != null) {
            ((TextView) activity.findViewById(R.id.edittext1)).setText(System.getProperty("mobile"));
            // edittext1 and linear10 belong to the OTP layout. On another activity findViewById
            // returns null and these calls throw.
            activity.findViewById(R.id.linear10).performClick();
            // Waits at most 200 × 10 ms, about 2 s, stopping early once two toasts are seen. The
            // sleep lets the request thread finish, and idle delivers what it posted to the main
            // thread.
            for (int i = 0; i < 200 && ShadowToast.shownToastCount() < 2; i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast() + "; next screen: " + shadowOf(activity).getNextStartedActivity());
        }
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // createBitmap throws if the decor view was not laid out and has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // For example, MainActivity is saved as target/MainActivity.png. The target directory must
        // already exist, or FileOutputStream throws.
        String file = "target/" + type.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    private static void printTexts(View view) {
        // isShown is true only when the view and all its ancestors are visible and attached. The
        // walk is depth-first pre-order, so children of a hidden group are visited but print
        // nothing.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
