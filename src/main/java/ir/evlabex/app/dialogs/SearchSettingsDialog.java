/*
 * Shows search filter checkboxes (two gender boxes, online and photo), prefilled from int codes in
 * the fragment arguments, and returns the edited codes to the host activity when OK is pressed.
 * The activity is captured in onAttach. onCreateDialog reads the three codes, inflates the layout
 * and maps the codes to checkbox states through the set methods. Once the dialog is shown, it
 * replaces the buttons' click handlers so that the get methods read the boxes at click time.
 * Touching outside cannot cancel the dialog.
 */
package ir.evlabex.app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import ir.evlabex.app.R;
import ir.evlabex.app.constants.Constants;

public class SearchSettingsDialog extends DialogFragment implements Constants {

    /**
     * These hold the codes exactly as received from the arguments; the OK handler installed in
     * onShow reports the current checkbox state instead.
     */
    private int searchGender;
    private int searchOnline;
    private int searchPhoto;

    CheckBox genderMaleCheckBox;
    CheckBox genderFemaleCheckBox;
    CheckBox onlineCheckBox;
    CheckBox photoCheckBox;

    AlertPositiveListener alertPositiveListener;

    DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //do nothing
        }
    };

    /**
     * This is registered with the builder, but onShow replaces the positive button's click
     * handler, so the values reported on OK come from the get methods rather than from these
     * stored fields.
     */
    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            alertPositiveListener.onCloseSettingsDialog(searchGender, searchOnline, searchPhoto);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any host activity must implement the interface, or attaching fails with a
            // descriptive exception.
            alertPositiveListener = (AlertPositiveListener) activity;
        } catch (ClassCastException e) {
            // Activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity + " must implement AlertPositiveListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Arguments must be set by the caller; getInt gives 0 for any missing key, which the set
        // methods treat as "checked".
        searchGender = bundle.getInt("searchGender");
        searchOnline = bundle.getInt("searchOnline");
        searchPhoto = bundle.getInt("searchPhoto");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getText(R.string.label_search_settings_dialog_title));

        // Inflated with a null parent because the AlertDialog hosts the view through setView.
        LinearLayout settingsLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.dialog_search_settings, null);
        builder.setView(settingsLayout);
        genderMaleCheckBox = settingsLayout.findViewById(R.id.genderMaleCheckBox);
        genderFemaleCheckBox = settingsLayout.findViewById(R.id.genderFemaleCheckBox);
        onlineCheckBox = settingsLayout.findViewById(R.id.onlineCheckBox);
        photoCheckBox = settingsLayout.findViewById(R.id.photoCheckBox);

        // These calls must follow the findViewById calls, since the set methods write to these
        // checkboxes.
        setGender(searchGender);
        setOnline(searchOnline);
        setPhoto(searchPhoto);

        builder.setPositiveButton(getText(R.string.action_ok), positiveListener);
        builder.setNegativeButton(getText(R.string.action_cancel), negativeListener);

        // Swallow all key events so the dialog can only be closed with its buttons
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                return true;
            }
        });

        final AlertDialog alertDialog = builder.create();
        // Buttons can be fetched only after the dialog is shown, so their handlers are swapped
        // here; a handler set this way must dismiss the dialog itself.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                        // Dismisses first, then sends the current checkbox codes; for example,
                        // only Male and Online checked gives (1, 0, -1).
                        alertPositiveListener.onCloseSettingsDialog(getGender(), getOnline(), getPhoto());

                            }
                        });
          alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
            }
        });
        // Together with setCancelable(false), this leaves the two buttons as the only way to close
        // the dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    public int getGender() {
        // Both boxes checked or neither checked maps to -1; only Male gives 1 and only Female
        // gives 2.
        if (genderFemaleCheckBox.isChecked() && genderMaleCheckBox.isChecked()) {
            return -1;
        } else if (genderMaleCheckBox.isChecked()) {
            return 1;
        } else if (genderFemaleCheckBox.isChecked()) {
            return 2;
        }
        return -1;
    }

    public void setGender(int gender) {
        // Code 0 and any unlisted value check both boxes; both boxes then read back as -1 from
        // getGender, so passing in 0 comes out as -1.
        switch (gender) {
            case 0:
                genderMaleCheckBox.setChecked(true);
                genderFemaleCheckBox.setChecked(true);
                break;
            case 1:
                genderMaleCheckBox.setChecked(true);
                genderFemaleCheckBox.setChecked(false);
                break;
            case 2:
                genderMaleCheckBox.setChecked(false);
                genderFemaleCheckBox.setChecked(true);
                break;
            default:
                genderMaleCheckBox.setChecked(true);
                genderFemaleCheckBox.setChecked(true);
        }
    }

    public int getOnline() {
        if (onlineCheckBox.isChecked()) return 0;
        else return -1;
    }

    public void setOnline(int online) {
        // Any value other than -1 checks the box; for example, 0 or 5 checks it, and getOnline
        // then returns 0.
        onlineCheckBox.setChecked(!(online == -1));
    }

    public int getPhoto() {
        if (photoCheckBox.isChecked()) return 0;
        else return -1;
    }

    public void setPhoto(int photo) {
        // Any value other than -1 checks the box, so it reads back as 0 from getPhoto.
        photoCheckBox.setChecked(!(photo == -1));
    }

    /* The activity that creates an instance of this dialog fragment must
     * implement this interface in order to receive event callbacks. */
    public interface AlertPositiveListener {
        /**
         * Receives gender as 1, 2 or -1, and online and photo as 0 when checked or -1 when
         * unchecked.
         */
        void onCloseSettingsDialog(int gender, int online, int photo);
    }


}
