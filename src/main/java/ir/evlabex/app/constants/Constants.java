package ir.evlabex.app.constants;

/**
 * The app's shared constants.
 */
public interface Constants {
}
