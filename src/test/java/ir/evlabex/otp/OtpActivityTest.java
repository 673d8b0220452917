/*
 * Runs otpActivity against a local OtpServer. Before each test the server's send URL is stored
 * under "otp_url" in the "data" preferences, where the activity reads it. send types a number,
 * taps linear10 and polls until the expected number of toasts has appeared. The tests cover a
 * number the server accepts, one it refuses, a server that cannot be reached and a number of the
 * wrong length.
 */
package ir.evlabex.otp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ir.evlabex.app.R;
import otpserver.OtpServer;

import static android.content.Context.MODE_PRIVATE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtpActivityTest {

    private HttpServer server;
    private SharedPreferences data;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. getAddress().getPort() then gives the port
        // actually bound, which goes into the URL.
        server = OtpServer.start(0);
        data = RuntimeEnvironment.getApplication().getSharedPreferences("data", MODE_PRIVATE);
        // commit writes synchronously, so the URL is in place before send builds the activity.
        data.edit().putString("otp_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/otp/otp-send.php").commit();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Types the number, taps send and waits for the screen to show its answer (toasts counts up to it). */
    private otpActivity send(String number, int toasts) throws InterruptedException {
        otpActivity activity = Robolectric.buildActivity(otpActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edittext1)).setText(number);
        activity.findViewById(R.id.linear10).performClick();
        // Polls at most 500 × 10 ms, about 5 s. The sleep lets the request thread run, and idle
        // delivers its posts to the main thread. The check below fails on a timeout and also if
        // more toasts appeared than expected.
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() < toasts; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(toasts, ShadowToast.shownToastCount());
        return activity;
    }

    @Test
    public void goodNumberIsSentStoredAndOpensTheCodeScreen() throws Exception {
        // An accepted number gives two toasts: one when sending starts and one with the result. It
        // also disables the button, stores the number under "mobile" and starts
        // EntercodenumerActivity.
        otpActivity activity = send("09123456789", 2);
        assertTrue(ShadowToast.showedToast("کد بزودی ارسال می شود"));
        assertEquals("کد ارسال شد", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.linear10).isEnabled());
        assertEquals("09123456789", data.getString("mobile", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EntercodenumerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusedNumberShowsTheError() throws Exception {
        // Eleven digits pass the local length check, but the server refuses this number. The
        // result is the error toast, no stored number and no next screen.
        otpActivity activity = send("12345678901", 2);
        assertEquals("خطایی در ارسال کد وجود دارد", ShadowToast.getTextOfLatestToast());
        assertNull(data.getString("mobile", null));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedSendShowsTheErrorAndAllowsARetry() throws Exception {
        // Stopping the server before sending makes the connection fail, which takes the error
        // path. The button must be enabled again for a retry.
        server.stop(0);
        otpActivity activity = send("09123456789", 2);
        assertEquals("خطایی در ارسال کد وجود دارد", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.linear10).isEnabled());
    }

    @Test
    public void wrongLengthSendsNothing() throws Exception {
        // Ten digits fail the local check: one toast, no request and the button stays enabled.
        otpActivity activity = send("0912345678", 1);
        assertEquals("شماره تلفن را به درستی وارد کنید", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.linear10).isEnabled());
    }
}
