package ir.tapsell.plus.model;

/**
 * Stand-in for the ad SDK's ad networks.
 */
public enum AdNetworkEnum {
    TAPSELL,
    UNITY_ADS
}
