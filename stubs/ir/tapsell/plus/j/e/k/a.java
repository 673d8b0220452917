package ir.tapsell.plus.j.e.k;

import ir.tapsell.plus.j.e.c;
import ir.tapsell.plus.j.e.d;
import ir.tapsell.plus.j.e.h;
import ir.tapsell.plus.model.AdResponse;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

/**
 * Stand-in for the ad SDK's base of an ad network adapter: it keeps the listener a request gives
 * and hands it each outcome that the adapter reports.
 */
public abstract class a {
    private h listener;

    public void b(GeneralAdRequestParams adRequestParams, h listener) {
        this.listener = listener;
    }

    public void b(AdNetworkShowParams adNetworkShowParams) {
    }

    protected void b(AdResponse response) {
        listener.onResponse(response);
    }

    protected void a(c error) {
        listener.onRequestFailed(error);
    }

    protected void b(d event) {
        listener.onOpened(event);
    }

    protected void d(d event) {
        listener.onRewarded(event);
    }

    protected void a(d event) {
        listener.onClosed(event);
    }

    protected void b(c error) {
        listener.onShowError(error);
    }
}
