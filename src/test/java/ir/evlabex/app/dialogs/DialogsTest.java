/*
 * Uses the Host from DialogsExample to check several rules. The delete and share dialogs hand back
 * their position only on the positive button. The settings dialog turns its int arguments into
 * checkbox states and the boxes back into ints. Back does not close the settings dialog, and its
 * negative button closes it without a callback.
 */
package ir.evlabex.app.dialogs;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import ir.evlabex.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit makes a new test object for each method, so every test gets a fresh Host with an empty
     * received list.
     */
    private final DialogsExample.Host host = Robolectric.buildActivity(DialogsExample.Host.class).setup().get();

    private static CheckBox box(AlertDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void confirmDialogsHandThePositionOnYesOnly() {
        // Negative presses on both dialogs must leave received empty. The positive presses that
        // follow must pass positions 4 and 9 back unchanged.
        host.press(host.show(new ItemDeleteDialog(), "position", 4), AlertDialog.BUTTON_NEGATIVE);
        host.press(host.show(new PostShareDialog(), "position", 9), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Collections.emptyList(), host.received);

        host.press(host.show(new ItemDeleteDialog(), "position", 4), AlertDialog.BUTTON_POSITIVE);
        host.press(host.show(new PostShareDialog(), "position", 9), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("onItemDelete(4)", "onPostRePost(9)"), host.received);
    }

    @Test
    public void searchSettingsStartFromTheArgumentsAndHandBackTheEdits() {
        AlertDialog dialog = host.show(new SearchSettingsDialog(), "searchGender", 1, "searchOnline", -1, "searchPhoto", 0);
        // searchGender 1 checks only the male box, searchOnline -1 leaves online unchecked, and
        // searchPhoto 0 checks photo.
        assertTrue(box(dialog, R.id.genderMaleCheckBox).isChecked());
        assertFalse(box(dialog, R.id.genderFemaleCheckBox).isChecked());
        assertFalse(box(dialog, R.id.onlineCheckBox).isChecked());
        assertTrue(box(dialog, R.id.photoCheckBox).isChecked());

        box(dialog, R.id.onlineCheckBox).setChecked(true);
        box(dialog, R.id.photoCheckBox).setChecked(false);
        host.press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        // A checked box returns 0 and an unchecked one returns -1, so online becomes 0 and photo
        // becomes -1. Gender stays 1 because only male is checked.
        assertEquals(Arrays.asList("onCloseSettingsDialog(gender 1, online 0, photo -1)"), host.received);
    }

    @Test
    public void searchSettingsGender() {
        // Both boxes checked and neither checked each give gender -1, and female alone gives 2.
        // The online and photo arguments are left out, read as 0 and returned as 0.
        boolean[][] boxes = {{true, true}, {false, false}, {false, true}};
        for (boolean[] male_female : boxes) {
            AlertDialog dialog = host.show(new SearchSettingsDialog(), "searchGender", 0);
            box(dialog, R.id.genderMaleCheckBox).setChecked(male_female[0]);
            box(dialog, R.id.genderFemaleCheckBox).setChecked(male_female[1]);
            host.press(dialog, AlertDialog.BUTTON_POSITIVE);
        }
        assertEquals(Arrays.asList("onCloseSettingsDialog(gender -1, online 0, photo 0)",
                "onCloseSettingsDialog(gender -1, online 0, photo 0)",
                "onCloseSettingsDialog(gender 2, online 0, photo 0)"), host.received);
    }

    @Test
    public void searchSettingsCloseOnlyByTheirButtons() {
        AlertDialog dialog = host.show(new SearchSettingsDialog(), "searchGender", 2);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both the key-down and key-up events of back are sent. The dialog must still be showing,
        // so back does not cancel it.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());

        host.press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals(Collections.emptyList(), host.received);
    }
}
