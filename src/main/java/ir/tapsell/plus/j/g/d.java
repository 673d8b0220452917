package ir.tapsell.plus.j.g;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import ir.tapsell.plus.e;
import ir.tapsell.plus.j.e.h;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class d extends ir.tapsell.plus.j.e.k.a {
    private IUnityAdsListener listener;

    /**
     * A reward goes out only for a rewarded-video ad that played to COMPLETED; skipped or errored
     * plays get none.
     */
    private void dispatchRewardIfCompleted(AdTypeEnum adType, String placementId, UnityAds.FinishState finishState) {

        if (adType.equals(AdTypeEnum.REWARDED_VIDEO) && finishState.equals(UnityAds.FinishState.COMPLETED)) {
            d(new ir.tapsell.plus.j.e.d(placementId));
        }

    }

    @Override
    public void b(final GeneralAdRequestParams adRequestParams, h listener) {
        super.b(adRequestParams, listener);

        e.a(false, "UnityRewardedVideo", "requestRewardedVideoAd() Called.");

        // A zone must pass both isReady and a READY placement state before an ad response is
        // produced; otherwise the state name is reported as the failure reason.
        if (!UnityAds.isReady(adRequestParams.getAdNetworkZoneId())) {
            e.a("UnityRewardedVideo", "Placement is not ready!");
            a(new ir.tapsell.plus.j.e.c(adRequestParams.getAdNetworkZoneId(), AdNetworkEnum.UNITY_ADS, "Placement is not ready!"));
        } else {

            UnityAds.PlacementState placementState = UnityAds.getPlacementState(adRequestParams.getAdNetworkZoneId());
            if (placementState.equals(UnityAds.PlacementState.READY)) {
                b(new b(adRequestParams.getAdNetworkZoneId()));
            } else {
                e.a("UnityRewardedVideo", " " + placementState.name());
                a(new ir.tapsell.plus.j.e.c(adRequestParams.getAdNetworkZoneId(), AdNetworkEnum.UNITY_ADS, placementState.name()));
            }
        }
    }

    @Override
    public void b(final AdNetworkShowParams adNetworkShowParams) {
        super.b(adNetworkShowParams);

        e.a(false, "UnityRewardedVideo", "showRewardedVideoAd() Called.");

        // Only responses created by this class's request path can be shown; anything else fails
        // right away and no listener is registered.
        if (!(adNetworkShowParams.getAdResponse() instanceof b)) {
            String log = "The Ad Response Is Not Instance of " + AdNetworkEnum.UNITY_ADS.name();
            e.a(false, "UnityRewardedVideo", log);
            b(new ir.tapsell.plus.j.e.c(adNetworkShowParams.getAdNetworkZoneId(),
                    AdNetworkEnum.UNITY_ADS, log));
            return;
        }
        final b adResponse = (b) adNetworkShowParams.getAdResponse();

        // The listener is rebuilt per show so its callbacks report the zone of this show; the
        // field is overwritten each time.
        createListener(adNetworkShowParams);
        // Registered before show() is called so start, finish and error callbacks for this play
        // are not missed.
        UnityAds.addListener(listener);
        ir.tapsell.plus.h.c(() -> UnityAds.show(adResponse.a(), adNetworkShowParams.getAdNetworkZoneId()));
    }

    private void createListener(AdNetworkShowParams adNetworkShowParams) {
        listener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                e.a(false, "UnityRewardedVideo", "onUnityAdsError");
                b(new ir.tapsell.plus.j.e.c(adNetworkShowParams.getAdNetworkZoneId(),
                        AdNetworkEnum.TAPSELL, message));
                // Removed on error and on finish so it does not fire again for later ads sharing
                // the global UnityAds listener set.
                UnityAds.removeListener(listener);
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                e.a(false, "UnityRewardedVideo", "onAdFinished");
                // The reward is dispatched before the finish notification, so a completed rewarded
                // play reports its reward first.
                dispatchRewardIfCompleted(adNetworkShowParams.getAdType(), placementId, finishState);
                a(new ir.tapsell.plus.j.e.d(adNetworkShowParams.getAdNetworkZoneId()));
                UnityAds.removeListener(listener);
            }

            @Override
            public void onUnityAdsReady(String placementId) {
                e.a(false, "UnityRewardedVideo", "onUnityAdsReady");
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                e.a(false, "UnityRewardedVideo", "onAdStarted");
                b(new ir.tapsell.plus.j.e.d(adNetworkShowParams.getAdNetworkZoneId()));
            }
        };
    }

}
