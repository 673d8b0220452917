package ir.tapsell.plus.model;

/**
 * Stand-in for the ad SDK's ad types.
 */
public enum AdTypeEnum {
    REWARDED_VIDEO
}
