/*
 * Main screen that shows five fragments in a ViewPager linked to a TabLayout, and gives each tab a
 * custom icon-and-badge view. onCreate builds the pager adapter and opens the page named by the
 * launching intent's pageId extra. It then links the tabs, and only after that fills the custom
 * tab views (initTabs) and the badges (refreshBadges), since both look up views inside tabs that
 * the linking step creates. Selecting a tab swaps icons between active and inactive drawables and
 * stops any playing video. Badge counts are read from the App singleton on resume and on each
 * update_badges broadcast received while resumed.
 */
package ir.evlabex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ir.evlabex.app.adapter.SectionsPagerAdapter;
import ir.evlabex.app.app.App;
import ir.evlabex.app.common.ActivityBase;
import ir.evlabex.app.model.Profile;

import java.io.IOException;
import java.util.Locale;

public class MainActivity extends ActivityBase {

    TabLayout mTabLayout;
    Toolbar mToolbar;
    ViewPager mViewPager;

    private AppBarLayout mAppBarLayout;

    SectionsPagerAdapter adapter;

    public Bitmap bmp;
    String photoUrl;
    public Profile profile;

    Boolean action = false;

    int pageId = 0;
    /**
     * Index of the current page, in the order fragments are added in onCreate; it comes from the
     * intent, is updated on every tab selection, and decides which icon initTabs highlights first.
     */
    int tab_position = 0;

    String query = "";

    /**
     * Read back in onCreate; onSaveInstanceState always stores true, so it is false only on a
     * fresh launch.
     */
    private Boolean restore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Intent i = getIntent();
        // Defaults to 0 (the first page) when the extra is absent; the value is a page index such
        // as 3 for the fourth fragment.
        tab_position = i.getIntExtra("pageId", 0);

        if (savedInstanceState != null) {
            restore = savedInstanceState.getBoolean("restore");
        } else {
            restore = false;
        }

        mAppBarLayout = findViewById(R.id.appbar_layout);
        mToolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Asks for dark status bar icons; setSystemUiVisibility replaces any other system UI flags
        // on the decor view with this one.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mViewPager = findViewById(R.id.view_pager);

        adapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // The order of these calls fixes the page indices that the rest of the class hard-codes: 0
        // feed, 1 stream, 2 search, 3 notifications, 4 profile. The second argument becomes the
        // tab title.
        adapter.addFragment(new FeedFragment(), "خانه");
        adapter.addFragment(new StreamFragment(), "پست های جدید");
        adapter.addFragment(new SearchFragment(), "جستجو");
        adapter.addFragment(new NotificationsFragment(), "اعلانات");
        adapter.addFragment(ProfileFragment.newInstance(true), "پروفایل");

        mViewPager.setAdapter(adapter);

        // Set before setupWithViewPager so the TabLayout takes the pager's current page as its
        // selected tab.
        mViewPager.setCurrentItem(tab_position);
        mTabLayout = findViewById(R.id.tab_layout);
        // Creates one tab per adapter page; initTabs and refreshBadges call getTabAt(0..4) and
        // dereference the result, so they must run after this.
        mTabLayout.setupWithViewPager(mViewPager);
        try {
            initTabs();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Must follow initTabs, because the badge views it updates exist only once the custom tab
        // views are set.
        refreshBadges();

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stops any video player before the page changes, so playback on the page being
                // left does not continue.
                Jzvd.releaseAllVideos();
                tab_position = tab.getPosition();
                // The previously selected tab gets its inactive icon back through onTabUnselected,
                // so only one tab shows an active drawable at a time.
                updateActiveTab(tab.getPosition());
                if (tab_position == 0) {
                    mAppBarLayout.setExpanded(true, true);
                } else {
                    mAppBarLayout.setExpanded(true, true);
                }
                animateTab(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateInactiveTab(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The pager is already on this page, so reselecting only replays the icon
                // animation.
                animateTab(tab.getPosition());
            }
        });

    }

    /**
     * Shrinks the tab icon to 80% around its centre over 175 ms at a linear rate. The animation
     * does not fill after, so the icon returns to full size when it ends. Touch-down, selection
     * and reselection all call this, so a single tap can start it more than once.
     */
    private void animateTab(int tab) {

        ImageView tabIcon = mTabLayout.getTabAt(tab).getCustomView().findViewById(R.id.tab_icon);

        RotateAnimation rotate = new RotateAnimation(0,
                45,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        rotate.setDuration(175);
        rotate.setInterpolator(new LinearInterpolator());

        ScaleAnimation scale = new ScaleAnimation(1f, 0.8f,
                1f, 0.8f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        scale.setDuration(175);
        scale.setInterpolator(new LinearInterpolator());

        tabIcon.startAnimation(scale);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A recreated activity reads this as true in onCreate, which tells a restore apart from a
        // fresh launch.
        outState.putBoolean("restore", true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Inflates the shared tab_layout into each of the five tabs, sets its inactive icon, hides its
     * badge and adds a touch listener that animates the icon. The onTabSelected listener is added
     * only after this method returns, so the initial selection never reaches it. The call to
     * updateActiveTab at the end highlights the starting tab instead.
     */
    private void initTabs() throws IOException {

        //  Home Tab
        mTabLayout.getTabAt(0).setCustomView(R.layout.tab_layout);
        ImageView tabIcon1 = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_icon);
        tabIcon1.setImageResource(R.drawable.ic_feed);
        TextView tabBadge1 = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_badge);
        // Only the home badge gets text, but refreshBadges never changes tab 0, so this badge
        // stays hidden.
        tabBadge1.setText("خانه");
        tabBadge1.setVisibility(View.GONE);

        RelativeLayout tab_layout_container = mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_main_layout);
        tab_layout_container.setOnTouchListener((view, motionEvent) -> {
            // Reacts only to the finger going down, so the animation starts once per press and not
            // on each move event. Returning false leaves the event unconsumed, so the tab's own
            // click handling still selects it.
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                animateTab(0);
            }
            return false;
        });

        // New Posts Tab
        mTabLayout.getTabAt(1).setCustomView(R.layout.tab_layout);
        ImageView tabIcon2 = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_icon);
        tabIcon2.setImageResource(R.drawable.ic_friends_tab_2);
        TextView tabBadge2 = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_badge);
        tabBadge2.setText("");
        tabBadge2.setVisibility(View.GONE);

        RelativeLayout tab2_layout_container = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_main_layout);
        tab2_layout_container.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                animateTab(1);
            }
            return false;
        });

        // Search Tab
        mTabLayout.getTabAt(2).setCustomView(R.layout.tab_layout);
        ImageView tabIcon3 = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tab_icon);
        tabIcon3.setImageResource(R.drawable.ic_groups);
        TextView tabBadge3 = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tab_badge);
        tabBadge3.setText("");
        tabBadge3.setVisibility(View.GONE);

        RelativeLayout tab3_layout_container = mTabLayout.getTabAt(2).getCustomView().findViewById(R.id.tab_main_layout);
        tab3_layout_container.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                animateTab(2);
            }
            return false;
        });

        // Notifications Tab
        mTabLayout.getTabAt(3).setCustomView(R.layout.tab_layout);
        ImageView tabIcon4 = mTabLayout.getTabAt(3).getCustomView().findViewById(R.id.tab_icon);
        tabIcon4.setImageResource(R.drawable.ic_notifications);
        TextView tabBadge4 = mTabLayout.getTabAt(3).getCustomView().findViewById(R.id.tab_badge);
        tabBadge4.setText("");
        tabBadge4.setVisibility(View.GONE);

        RelativeLayout tab4_layout_container = mTabLayout.getTabAt(3).getCustomView().findViewById(R.id.tab_main_layout);
        tab4_layout_container.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                animateTab(3);
            }
            return false;
        });

        // Profile Tab
        mTabLayout.getTabAt(4).setCustomView(R.layout.tab_layout);
        ImageView tabIcon5 = mTabLayout.getTabAt(4).getCustomView().findViewById(R.id.tab_icon);
        tabIcon5.setImageResource(R.drawable.ic_profile);
        TextView tabBadge5 = mTabLayout.getTabAt(4).getCustomView().findViewById(R.id.tab_badge);
        tabBadge5.setText("");
        tabBadge5.setVisibility(View.GONE);

        RelativeLayout tab5_layout_container = mTabLayout.getTabAt(4).getCustomView().findViewById(R.id.tab_main_layout);
        tab5_layout_container.setOnTouchListener((view, motionEvent) -> {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                animateTab(4);
            }
            return false;
        });


        // Switches the starting tab's icon to its active drawable.
        updateActiveTab(tab_position);

    }

    /**
     * Indices 0 to 3 map to their own active drawables, and any other index falls to the profile
     * drawable. For example, 4 gives ic_profile_active.
     */
    private void updateActiveTab(int tabIndex) {

        Jzvd.releaseAllVideos();
        ImageView item = mTabLayout.getTabAt(tabIndex).getCustomView().findViewById(R.id.tab_icon);

        switch (tabIndex) {
            case 0:
                item.setImageResource(R.drawable.ic_feed_active);
                break;
            case 1:
                item.setImageResource(R.drawable.ic_friends_tab_2_active);
                break;
            case 2:
                item.setImageResource(R.drawable.ic_groups_active);
                break;
            case 3:
                item.setImageResource(R.drawable.ic_notifications_active);
                break;
            default:
                item.setImageResource(R.drawable.ic_profile_active);
                break;
        }
    }

    /**
     * Mirror of updateActiveTab that restores the plain drawable. It is called for the tab losing
     * selection.
     */
    private void updateInactiveTab(int tabIndex) {

        ImageView item = mTabLayout.getTabAt(tabIndex).getCustomView().findViewById(R.id.tab_icon);

        switch (tabIndex) {
            case 0:
                item.setImageResource(R.drawable.ic_feed);
                break;
            case 1:
                item.setImageResource(R.drawable.ic_friends_tab_2);
                break;
            case 2:
                item.setImageResource(R.drawable.ic_groups);
                break;
            case 3:
                item.setImageResource(R.drawable.ic_notifications);
                break;
            default:
                item.setImageResource(R.drawable.ic_profile);
                break;
        }
    }

    /**
     * Shows the friends count on tab 1 and the notifications count on tab 3. A count above 9 shows
     * as "9+", 1 to 9 shows the number itself, and zero or less hides the badge. Example: 12 gives
     * "9+" and 4 gives "4". Tab 4 only changes visibility.
     */
    private void refreshBadges() {

        TextView newFriendsBadge = mTabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_badge);

        if (App.getInstance().getNewFriendsCount() > 0) {
            if (App.getInstance().getNewFriendsCount() > 9) {
                newFriendsBadge.setText("9+");
            } else {
                // Formatting with the default locale renders the digit using that locale's digits.
                newFriendsBadge.setText(String.format(Locale.getDefault(), "%d", App.getInstance().getNewFriendsCount()));
            }
            newFriendsBadge.setVisibility(View.VISIBLE);
        } else {
            newFriendsBadge.setVisibility(View.GONE);
        }

        TextView newNotificationsBadge = mTabLayout.getTabAt(3).getCustomView().findViewById(R.id.tab_badge);

        if (App.getInstance().getNotificationsCount() > 0) {
            if (App.getInstance().getNotificationsCount() > 9) {
                newNotificationsBadge.setText("9+");
            } else {
                newNotificationsBadge.setText(String.format(Locale.getDefault(), "%d", App.getInstance().getNotificationsCount()));
            }
            newNotificationsBadge.setVisibility(View.VISIBLE);
        } else {
            // Unlike the friends badge, this one also clears its text when hidden, so a stale
            // count is not left behind.
            newNotificationsBadge.setText("");
            newNotificationsBadge.setVisibility(View.GONE);
        }

        TextView newProfileBadge = mTabLayout.getTabAt(4).getCustomView().findViewById(R.id.tab_badge);

        // Shown when there are guests or new friends. No text is set here, so it keeps the empty
        // text set in initTabs.
        if (App.getInstance().getGuestsCount() > 0 || App.getInstance().getNewFriendsCount() > 0) {
            newProfileBadge.setVisibility(View.VISIBLE);
        } else {
            newProfileBadge.setVisibility(View.GONE);
        }

        // Rebuilds the options menu so onCreateOptionsMenu runs again and re-reads the message
        // count for the messenger badge.
        invalidateOptionsMenu();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);

        // This item uses a custom action view, and clicks on an action view do not reach
        // onOptionsItemSelected on their own. The listener below forwards them.
        final MenuItem item = menu.findItem(R.id.action_messenger);

        View actionView = MenuItemCompat.getActionView(item);
        messenger_badge = actionView.findViewById(R.id.messenger_badge);
        if(messenger_badge != null){
            // Zero hides the badge. Otherwise the count is shown, with anything above 9 shown as
            // "9+", for example 15 becomes "9+" and 3 stays "3".
            if (App.getInstance().getMessagesCount() == 0){
                messenger_badge.setVisibility(View.GONE);
            }
            else{
                messenger_badge.setVisibility(View.VISIBLE);
                String count = "" + App.getInstance().getMessagesCount();
                if (App.getInstance().getMessagesCount() > 9){
                    count = "9+";
                }
                TextView message_counter = messenger_badge.findViewById(R.id.counter);
                message_counter.setText(count);
            }
        }

        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(item);
            }
        });


        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Holds the badge view from the latest menu inflation; each call to onCreateOptionsMenu
     * replaces it.
     */
    private View messenger_badge;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // There is no return after startActivity, so control falls through to the home case
            // and returns true.
            case R.id.action_messenger:
                startActivity(new Intent(this, DialogsActivity.class));
            case android.R.id.home:
                return true;
            case R.id.action_servic:
                // Opens the web view screen with a fixed URL and a title, passed as the url and
                // title extras.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "https://service.app.example/");
                intent.putExtra("title", "سرویس های نمونه");
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Does nothing when no view has focus. Otherwise it closes the keyboard using the focused
     * view's window token.
     */
    public void hideKeyboard() {
        InputMethodManager imm;
        if (getCurrentFocus() != null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Clear focus and hide the keyboard when touching outside the focused EditText
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Runs only on touch-down, and only when an EditText holds focus. A touch inside the
            // field's visible rectangle leaves focus and keyboard as they are.
            View currentFocus = getCurrentFocus();
            if (currentFocus instanceof EditText) {
                Rect outRect = new Rect();
                currentFocus.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    currentFocus.clearFocus();
                    hideKeyboard();
                }
            }
        }
        // The event is always passed on, so the touch that closed the keyboard still reaches the
        // view under it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Lets the video player handle back first; the activity closes only when the player does
        // not consume the press.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Refreshes every tab badge and the messenger badge each time an update_badges broadcast
     * arrives.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getStringExtra("message");
            refreshBadges();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes before registering, so counts that changed while paused are shown even though
        // no broadcast reached the activity then.
        refreshBadges();
        // Registered here and unregistered in onPause, so the receiver is active only while the
        // activity is resumed and is never registered twice.
        registerReceiver(mMessageReceiver, new IntentFilter("update_badges"));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(mMessageReceiver);
        // Stops video playback when the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }

}
