package ir.tapsell.plus.model.request;

/**
 * Stand-in for the ad SDK's request: the ad network's zone to fill.
 */
public class GeneralAdRequestParams {
    private final String adNetworkZoneId;

    public GeneralAdRequestParams(String adNetworkZoneId) {
        this.adNetworkZoneId = adNetworkZoneId;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }
}
