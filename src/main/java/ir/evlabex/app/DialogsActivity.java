package ir.evlabex.app;

import ir.evlabex.app.common.ActivityBase;

/**
 * The messenger screen that the main screen opens; its content is not part of this code.
 */
public class DialogsActivity extends ActivityBase {
}
