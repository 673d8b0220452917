/*
 * Drives the rewarded-video adapter d through its request and show calls. Before each step it sets
 * a placement's state and finish result with UnityAds.setPlacement. The shared Outcomes records
 * every listener call as a string in order, and the tests compare those lists. The expected
 * results are: failures for placements that are not READY, a b response carrying the placement id,
 * an ordered open, reward and close sequence, and a show error after which later events no longer
 * reach the listener.
 */
package ir.tapsell.plus.j.g;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.ads.UnityAds.PlacementState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import ir.tapsell.plus.model.AdResponse;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityRewardedVideoTest {

    /**
     * Each test method gets a new test object, so seen starts empty every time.
     */
    private final AdapterExample.Outcomes outcomes = new AdapterExample.Outcomes();

    @Test
    public void requestAnswersByThePlacementsState() {
        d adapter = new d();
        // One adapter takes three requests: "unknown" was never set, "waiting" is WAITING and
        // "ready" is READY. The test expects two failures and then a b whose a() is "ready".
        adapter.b(new GeneralAdRequestParams("unknown"), outcomes);
        UnityAds.setPlacement("waiting", PlacementState.WAITING, FinishState.COMPLETED);
        adapter.b(new GeneralAdRequestParams("waiting"), outcomes);
        UnityAds.setPlacement("ready", PlacementState.READY, FinishState.COMPLETED);
        adapter.b(new GeneralAdRequestParams("ready"), outcomes);

        assertEquals(Arrays.asList("request failed: Placement is not ready!", "request failed: WAITING",
                "response " + b.class.getName()), outcomes.seen);
        assertEquals("ready", ((b) outcomes.response).a());
    }

    @Test
    public void showRefusesAnotherKindOfResponse() {
        d adapter = new d();
        adapter.b(new GeneralAdRequestParams("other"), outcomes);
        // An anonymous AdResponse is not a b, so the expected second entry is a show error.
        adapter.b(new AdNetworkShowParams("other", AdTypeEnum.REWARDED_VIDEO, new AdResponse() { }));
        assertEquals("show error: The Ad Response Is Not Instance of UNITY_ADS", outcomes.seen.get(1));
    }

    @Test
    public void completedVideoIsRewardedBeforeClosing() {
        UnityAds.setPlacement("completed", PlacementState.READY, FinishState.COMPLETED);
        // With FinishState COMPLETED the expected order is opened, rewarded, closed. The SKIPPED
        // case below expects the same list without rewarded.
        outcomes.requestAndShow(new d(), "completed");
        assertEquals(Arrays.asList("response " + b.class.getName(), "opened", "rewarded", "closed"), outcomes.seen);
    }

    @Test
    public void skippedVideoIsNotRewarded() {
        UnityAds.setPlacement("skipped", PlacementState.READY, FinishState.SKIPPED);
        outcomes.requestAndShow(new d(), "skipped");
        assertEquals(Arrays.asList("response " + b.class.getName(), "opened", "closed"), outcomes.seen);
    }

    @Test
    public void errorIsReportedAndTheListenerRemoved() {
        UnityAds.setPlacement("lost", PlacementState.READY, FinishState.COMPLETED);
        d adapter = new d();
        adapter.b(new GeneralAdRequestParams("lost"), outcomes);
        // The placement turns NOT_AVAILABLE between the request and the show, so the show is
        // expected to report an error beginning "Placement lost". Idle runs the callbacks posted
        // to the main looper.
        UnityAds.setPlacement("lost", PlacementState.NOT_AVAILABLE, FinishState.COMPLETED);
        adapter.b(new AdNetworkShowParams("lost", AdTypeEnum.REWARDED_VIDEO, outcomes.response));
        shadowOf(getMainLooper()).idle();
        assertTrue(outcomes.seen.get(1).startsWith("show error: Placement lost"));

        UnityAds.setPlacement("lost", PlacementState.READY, FinishState.COMPLETED);
        // Showing the placement again directly must add nothing, leaving the size at 2 (the
        // response and the error). The test takes this to mean the listener is gone.
        UnityAds.show("lost", "lost");
        assertEquals(2, outcomes.seen.size());
    }
}
