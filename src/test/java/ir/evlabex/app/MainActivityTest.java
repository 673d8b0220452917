/*
 * Robolectric tests that drive MainActivity through its mTabLayout, mViewPager and mToolbar
 * fields. They check that the pageId extra picks the open tab, that selecting a tab swaps icons
 * and starts an animation, and that badges follow the App counters on resume and on the
 * "update_badges" broadcast. They also check that the toolbar actions start the messenger and
 * WebView screens, that a touch outside clears focus, and that back leaves a full-screen video
 * before it closes the screen. The helpers find views by id inside a tab's custom view and read
 * back which drawable resource an icon came from.
 */
package ir.evlabex.app;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import ir.evlabex.app.app.App;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ActivityController<MainActivity> launch(Intent intent) {
        // setup() already runs create, start, postCreate, resume and visible. The controller is
        // returned so a test can drive later lifecycle steps, as the badge test does with pause
        // and resume.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().visible();
    }

    private static View tab(MainActivity activity, int position, int id) {
        return activity.mTabLayout.getTabAt(position).getCustomView().findViewById(id);
    }

    private static int icon(MainActivity activity, int position) {
        // getCreatedFromResId returns the resource id the drawable was loaded from, so comparing
        // it with R.drawable ids tells which icon variant a tab shows.
        return shadowOf(((ImageView) tab(activity, position, R.id.tab_icon)).getDrawable()).getCreatedFromResId();
    }

    private static TextView badge(MainActivity activity, int position) {
        return (TextView) tab(activity, position, R.id.tab_badge);
    }

    private static View messengerAction(MainActivity activity) {
        return activity.mToolbar.getMenu().findItem(R.id.action_messenger).getActionView();
    }

    @Test
    public void pageIdPicksTheActiveTab() {
        MainActivity activity = launch(new Intent().putExtra("pageId", 3)).get();
        assertEquals(5, activity.mTabLayout.getTabCount());
        assertEquals("اعلانات", activity.mTabLayout.getTabAt(3).getText());
        assertEquals(3, activity.mViewPager.getCurrentItem());
        assertEquals(R.drawable.ic_notifications_active, icon(activity, 3));
        assertEquals(R.drawable.ic_feed, icon(activity, 0));

        assertEquals(R.drawable.ic_feed_active, icon(launch(new Intent()).get(), 0));
    }

    @Test
    public void selectingATabSwapsIconsAndAnimates() {
        MainActivity activity = launch(new Intent()).get();
        activity.mTabLayout.getTabAt(4).select();
        assertEquals(4, activity.mViewPager.getCurrentItem());
        assertEquals(R.drawable.ic_profile_active, icon(activity, 4));
        assertEquals(R.drawable.ic_feed, icon(activity, 0));
        View icon = tab(activity, 4, R.id.tab_icon);
        assertNotNull(icon.getAnimation());

        icon.clearAnimation();
        // After the animation is cleared, selecting the already selected tab must start an
        // animation again, so reselection animates too.
        activity.mTabLayout.getTabAt(4).select();
        assertNotNull(icon.getAnimation());
    }

    @Test
    public void badgesFollowTheCountsOnResumeAndBroadcast() {
        ActivityController<MainActivity> controller = launch(new Intent());
        MainActivity activity = controller.get();
        App.getInstance().setNewFriendsCount(3);
        App.getInstance().setNotificationsCount(12);
        App.getInstance().setMessagesCount(10);
        // The pause and resume make the activity read the counters again. Idling the main looper
        // runs any work it posted.
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertEquals("3", badge(activity, 1).getText().toString());
        assertEquals(View.VISIBLE, badge(activity, 1).getVisibility());
        // Counts above 9 show as "9+": notifications 12 and messages 10 both become "9+", while 3
        // shows as "3".
        assertEquals("9+", badge(activity, 3).getText().toString());
        // Tab 4's badge is expected to be visible both here, where only messages is nonzero and
        // guests is still 0, and after the broadcast, where only guests is nonzero.
        assertEquals(View.VISIBLE, badge(activity, 4).getVisibility());
        View messenger = messengerAction(activity).findViewById(R.id.messenger_badge);
        assertEquals(View.VISIBLE, messenger.getVisibility());
        assertEquals("9+", ((TextView) messenger.findViewById(R.id.counter)).getText().toString());

        App.getInstance().setNewFriendsCount(0);
        App.getInstance().setNotificationsCount(0);
        App.getInstance().setGuestsCount(1);
        App.getInstance().setMessagesCount(0);
        // The broadcast path must update the badges without a resume. Zero counts hide badges as
        // GONE, not INVISIBLE.
        activity.sendBroadcast(new Intent("update_badges"));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, badge(activity, 1).getVisibility());
        assertEquals(View.GONE, badge(activity, 3).getVisibility());
        assertEquals(View.VISIBLE, badge(activity, 4).getVisibility());
        assertEquals(View.GONE, messengerAction(activity).findViewById(R.id.messenger_badge).getVisibility());
    }

    @Test
    public void messengerActionOpensDialogs() {
        MainActivity activity = launch(new Intent()).get();
        messengerAction(activity).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void serviceActionOpensTheWebView() {
        MainActivity activity = launch(new Intent()).get();
        // The menu item's intent is then used to build a WebViewActivity, which shows its "title"
        // extra and loads its "url" extra.
        shadowOf(activity).clickMenuItem(R.id.action_servic);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("سرویس های نمونه", web.getSupportActionBar().getTitle().toString());
        assertEquals("https://service.app.example/", shadowOf(web.mWebView).getLastLoadedUrl());
    }

    @Test
    public void touchOutsideClearsFocusAndBackCloses() {
        MainActivity activity = launch(new Intent()).get();
        EditText editText = new EditText(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(editText, 200, 50);
        shadowOf(getMainLooper()).idle();
        assertTrue(editText.requestFocusFromTouch());

        shadowOf(activity).setCurrentFocus(editText);
        long now = SystemClock.uptimeMillis();
        // The EditText is 200 by 50 at the origin, so a touch down at (300, 400) lands outside it.
        // setCurrentFocus makes getCurrentFocus report the field, which the activity's touch
        // handling then clears.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 400, 0));
        assertFalse(editText.hasFocus());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesFullScreenVideoFirst() {
        MainActivity activity = launch(new Intent()).get();
        JzvdStd video = new JzvdStd(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(video, 200, 100);
        video.setUp("http://127.0.0.1/video.mp4", "");
        Jzvd.setCurrentJzvd(video);
        // Full screen is entered directly and the player is made Jzvd's current one, so the back
        // press below finds a video to leave full screen.
        video.gotoFullscreen();

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(Jzvd.SCREEN_NORMAL, video.screen);
        // Releases Jzvd's static current player so it does not carry over into later tests.
        Jzvd.releaseAllVideos();
    }
}
