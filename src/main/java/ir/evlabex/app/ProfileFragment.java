package ir.evlabex.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The profile page of the main screen; its content is not part of this code.
 */
public class ProfileFragment extends Fragment {

    public static ProfileFragment newInstance(boolean myPage) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean("myPage", myPage);
        fragment.setArguments(args);
        return fragment;
    }
}
