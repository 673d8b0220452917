/*
 * Asks the user to confirm deleting an item and, on confirmation, reports that item's position
 * back to the host activity. The position arrives in the fragment arguments and is stored when the
 * dialog is built. It is later passed through the positive-button listener to the activity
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

public class ItemDeleteDialog extends DialogFragment implements Constants {

    /**
     * Set in onCreateDialog from the arguments and read only when the Yes button fires.
     */
    private int position;
    AlertPositiveListener alertPositiveListener;

    DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Calls the activity stored by onAttach; nothing is called on No, because that button
            // has a null listener.
            alertPositiveListener.onItemDelete(position);

        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast makes implementing the interface a precondition for any host activity;
            // otherwise attaching fails with a descriptive exception.
            alertPositiveListener = (AlertPositiveListener) activity;
        } catch (ClassCastException e) {
            // Activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity + " must implement AlertPositiveListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // Arguments must be set before the dialog is shown; a missing "position" key yields 0 from
        // getInt.
        position = bundle.getInt("position");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(getText(R.string.label_delete));
        builder.setMessage(getText(R.string.label_item_delete_msg));
        builder.setPositiveButton(getText(R.string.action_yes), positiveListener);
        // A null listener only dismisses the dialog, with no callback.
        builder.setNegativeButton(getText(R.string.action_no), null);

        return builder.create();
    }

    /* The activity that creates an instance of this dialog fragment must
        * implement this interface in order to receive event callbacks. */
    public interface AlertPositiveListener {
        void onItemDelete(int position);

    }


}
