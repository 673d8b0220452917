/*
 * Stores itself in a static field when the process creates it, so getInstance reaches the same
 * object from anywhere. It also holds four plain int counters with getters and setters. Nothing
 * here reacts when a counter changes, so readers see a new value only when they next call the
 * getter.
 */
package ir.evlabex.app.app;

import android.app.Application;

/**
 * The application. Holds the counts that the main screen's badges show; the rest of the app sets
 * them and sends an "update_badges" broadcast.
 */
public class App extends Application {

    /**
     * Null until Application.onCreate has run, so getInstance returns null before that.
     */
    private static App mInstance;

    /**
     * Every counter starts at zero. The setters store any int, zero or negative included, with no
     * check and no synchronization.
     */
    private int newFriendsCount = 0;
    private int notificationsCount = 0;
    private int guestsCount = 0;
    private int messagesCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static App getInstance() {
        return mInstance;
    }

    public int getNewFriendsCount() {
        return newFriendsCount;
    }

    public void setNewFriendsCount(int newFriendsCount) {
        this.newFriendsCount = newFriendsCount;
    }

    public int getNotificationsCount() {
        return notificationsCount;
    }

    public void setNotificationsCount(int notificationsCount) {
        this.notificationsCount = notificationsCount;
    }

    public int getGuestsCount() {
        return guestsCount;
    }

    public void setGuestsCount(int guestsCount) {
        this.guestsCount = guestsCount;
    }

    public int getMessagesCount() {
        return messagesCount;
    }

    public void setMessagesCount(int messagesCount) {
        this.messagesCount = messagesCount;
    }
}
