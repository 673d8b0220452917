package ir.evlabex.app.model;

/**
 * A user's profile; MainActivity holds the signed-in user's.
 */
public class Profile {
}
