/*
 * Asks the user to confirm sharing a post and, on confirmation, reports the post's position to the
 * host activity through onPostRePost. The position comes from the fragment arguments and is stored
 * when the dialog is built. It is later sent by the positive-button listener to the activity
 * captured in onAttach, so onAttach must run before Yes can be pressed.
 */
package ir.evlabex.app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import ir.evlabex.app.R;
import ir.evlabex.app.constants.Constants;

public class PostShareDialog extends DialogFragment implements Constants {

    /**
     * Filled in onCreateDialog from the arguments and read only when Yes is clicked.
     */
    private int position;
    AlertPositiveListener alertPositiveListener;

    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Uses the activity stored by onAttach; No has a null listener and so triggers no
            // callback.
            alertPositiveListener.onPostRePost(position);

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
        // The caller must set arguments before showing; without a "position" key, getInt returns
        // 0.
        position = bundle.getInt("position");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getText(R.string.label_post_share));
        builder.setMessage(getText(R.string.label_post_share_desc));
        builder.setPositiveButton(getText(R.string.action_yes),positiveListener);
        // A null listener simply dismisses, so declining reports nothing.
        builder.setNegativeButton(getText(R.string.action_no), null);

        return builder.create();
    }

    /* The activity that creates an instance of this dialog fragment must
        * implement this interface in order to receive event callbacks. */
    public interface AlertPositiveListener {
        void onPostRePost(int position);

    }


}
