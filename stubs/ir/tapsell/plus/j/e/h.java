package ir.tapsell.plus.j.e;

import ir.tapsell.plus.model.AdResponse;

/**
 * Stand-in for the ad SDK's listener that a caller hands an adapter with a request; it hears every
 * outcome of that zone's request and show.
 */
public interface h {
    void onResponse(AdResponse response);

    void onRequestFailed(c error);

    void onOpened(d event);

    void onRewarded(d event);

    void onClosed(d event);

    void onShowError(c error);
}
