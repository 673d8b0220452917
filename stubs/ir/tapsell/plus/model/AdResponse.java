package ir.tapsell.plus.model;

/**
 * Stand-in for the ad SDK's ad response, which each ad network's adapter extends.
 */
public abstract class AdResponse {
}
