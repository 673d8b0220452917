/*
 * Host implements the three dialogs' listener interfaces and records each callback as a string in
 * received. show packs alternating name and value arguments into int extras, shows the platform
 * DialogFragment and forces the transaction and the looper to run, so the returned dialog already
 * exists. press clicks a button and idles so the click's callback and dismissal run. The example
 * shows the three dialogs in turn, and the settings dialog returns gender -1, online -1, photo 0,
 * following the rules DialogsTest checks.
 */
package ir.evlabex.app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ir.evlabex.app.R;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: an activity that shows the three dialogs with their arguments and prints what
 * each hands back. Run: mvn test -Dtest=DialogsExample
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsExample {

    public static class Host extends Activity implements ItemDeleteDialog.AlertPositiveListener,
            PostShareDialog.AlertPositiveListener, SearchSettingsDialog.AlertPositiveListener {

        /**
         * Keeps the callbacks in arrival order. It is package-visible so DialogsTest can compare
         * it.
         */
        final List<String> received = new ArrayList<>();

        @Override
        public void onItemDelete(int position) {
            report("onItemDelete(" + position + ")");
        }

        @Override
        public void onPostRePost(int position) {
            report("onPostRePost(" + position + ")");
        }

        @Override
        public void onCloseSettingsDialog(int gender, int online, int photo) {
            report("onCloseSettingsDialog(gender " + gender + ", online " + online + ", photo " + photo + ")");
        }

        private void report(String call) {
            received.add(call);
            System.out.println("host received " + call);
        }

        /** Shows the dialog with these int arguments (name, value, ...) and returns it once shown. */
        AlertDialog show(DialogFragment dialog, Object... args) {
            Bundle bundle = new Bundle();
            // The arguments must come in pairs of a String name and an Integer value. An odd count
            // throws ArrayIndexOutOfBoundsException, and wrong types throw ClassCastException. For
            // example, ("position", 7) stores position = 7.
            for (int i = 0; i < args.length; i += 2) {
                bundle.putInt((String) args[i], (Integer) args[i + 1]);
            }
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), "dialog");
            // show only schedules the commit. Running it now creates the dialog, so getDialog is
            // not null. The cast expects every dialog here to build an AlertDialog.
            getFragmentManager().executePendingTransactions();
            shadowOf(getMainLooper()).idle();
            return (AlertDialog) dialog.getDialog();
        }

        void press(AlertDialog dialog, int button) {
            dialog.getButton(button).performClick();
            // AlertDialog's button click posts its callback and dismissal to the main looper, so
            // they run only when it is idled.
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void example() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.press(host.show(new ItemDeleteDialog(), "position", 7), AlertDialog.BUTTON_POSITIVE);
        host.press(host.show(new PostShareDialog(), "position", 3), AlertDialog.BUTTON_POSITIVE);
        AlertDialog settings = host.show(new SearchSettingsDialog(), "searchGender", 1, "searchOnline", -1, "searchPhoto", 0);
        ((CheckBox) settings.findViewById(R.id.genderFemaleCheckBox)).setChecked(true);
        host.press(settings, AlertDialog.BUTTON_POSITIVE);
    }
}
