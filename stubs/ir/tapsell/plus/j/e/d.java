package ir.tapsell.plus.j.e;

/**
 * Stand-in for the ad SDK's event of a zone (opened, rewarded, closed).
 */
public class d {
    public final String zoneId;

    public d(String zoneId) {
        this.zoneId = zoneId;
    }
}
