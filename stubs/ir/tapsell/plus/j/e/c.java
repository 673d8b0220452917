package ir.tapsell.plus.j.e;

import ir.tapsell.plus.model.AdNetworkEnum;

/**
 * Stand-in for the ad SDK's error: the zone, the ad network and the message.
 */
public class c {
    public final String zoneId;
    public final AdNetworkEnum adNetwork;
    public final String message;

    public c(String zoneId, AdNetworkEnum adNetwork, String message) {
        this.zoneId = zoneId;
        this.adNetwork = adNetwork;
        this.message = message;
    }
}
