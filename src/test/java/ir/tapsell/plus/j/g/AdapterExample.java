package ir.tapsell.plus.j.g;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ir.tapsell.plus.j.e.c;
import ir.tapsell.plus.j.e.h;
import ir.tapsell.plus.model.AdResponse;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad SDK's part: makes the Unity rewarded-video adapter, requests a zone, shows the response
 * and prints each outcome. Run: mvn test -Dtest=AdapterExample
 */
@RunWith(RobolectricTestRunner.class)
public class AdapterExample {

    /** A caller's listener that prints each outcome and keeps it. */
    static class Outcomes implements h {
        final List<String> seen = new ArrayList<>();
        AdResponse response;

        private void report(String outcome) {
            seen.add(outcome);
            System.out.println("outcome: " + outcome);
        }

        @Override
        public void onResponse(AdResponse response) {
            this.response = response;
            report("response " + response.getClass().getName());
        }

        @Override
        public void onRequestFailed(c error) {
            report("request failed: " + error.message);
        }

        @Override
        public void onOpened(ir.tapsell.plus.j.e.d event) {
            report("opened");
        }

        @Override
        public void onRewarded(ir.tapsell.plus.j.e.d event) {
            report("rewarded");
        }

        @Override
        public void onClosed(ir.tapsell.plus.j.e.d event) {
            report("closed");
        }

        @Override
        public void onShowError(c error) {
            report("show error: " + error.message);
        }

        /** Requests the zone on the adapter, then shows what came back; returns the outcomes. */
        Outcomes requestAndShow(d adapter, String zone) {
            adapter.b(new GeneralAdRequestParams(zone), this);
            adapter.b(new AdNetworkShowParams(zone, AdTypeEnum.REWARDED_VIDEO, response));
            shadowOf(getMainLooper()).idle();
            return this;
        }
    }

    @Test
    public void example() {
        UnityAds.setPlacement("rewardedVideo", UnityAds.PlacementState.READY, UnityAds.FinishState.COMPLETED);
        new Outcomes().requestAndShow(new d(), "rewardedVideo");
    }
}
