package ir.evlabex.app;

import androidx.fragment.app.Fragment;

/**
 * A page of the main screen; its content is not part of this code.
 */
public class StreamFragment extends Fragment {
}
