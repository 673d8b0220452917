package ir.tapsell.plus.j.g;

import ir.tapsell.plus.model.AdResponse;

/**
 * A Unity Ads response: the placement that d found READY, which it shows.
 */
public class b extends AdResponse {
    private final String placementId;

    public b(String placementId) {
        this.placementId = placementId;
    }

    public String a() {
        return placementId;
    }
}
