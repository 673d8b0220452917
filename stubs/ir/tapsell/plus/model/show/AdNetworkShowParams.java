package ir.tapsell.plus.model.show;

import ir.tapsell.plus.model.AdResponse;
import ir.tapsell.plus.model.AdTypeEnum;

/**
 * Stand-in for the ad SDK's show request: the zone, the ad type and the response to show.
 */
public class AdNetworkShowParams {
    private final String adNetworkZoneId;
    private final AdTypeEnum adType;
    private final AdResponse adResponse;

    public AdNetworkShowParams(String adNetworkZoneId, AdTypeEnum adType, AdResponse adResponse) {
        this.adNetworkZoneId = adNetworkZoneId;
        this.adType = adType;
        this.adResponse = adResponse;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }

    public AdTypeEnum getAdType() {
        return adType;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }
}
