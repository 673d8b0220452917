package com.unity3d.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Unity Ads SDK, no ad service: placements are loaded by setPlacement, which plays
 * the ad network's side, and show plays one to the registered listeners.
 */
public final class UnityAds {

    public enum FinishState { SKIPPED, COMPLETED }

    public enum PlacementState { READY, WAITING, NOT_AVAILABLE }

    public enum UnityAdsError { SHOW_ERROR }

    private static final Map<String, PlacementState> states = new HashMap<>();
    private static final Map<String, FinishState> plays = new HashMap<>();
    private static final Set<IUnityAdsListener> listeners = new LinkedHashSet<>();

    /** The ad network has loaded the placement, in this state; a play of it ends as playsTo. */
    public static void setPlacement(String placementId, PlacementState state, FinishState playsTo) {
        states.put(placementId, state);
        plays.put(placementId, playsTo);
    }

    /** Whether the ad network has loaded the placement, whatever its state. */
    public static boolean isReady(String placementId) {
        return states.containsKey(placementId);
    }

    public static PlacementState getPlacementState(String placementId) {
        return states.getOrDefault(placementId, PlacementState.NOT_AVAILABLE);
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    /** Plays the placement, start then finish, or reports an error when it is not READY. */
    public static void show(String placementId, String zoneId) {
        boolean ready = getPlacementState(placementId) == PlacementState.READY;
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            if (!ready) {
                listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " of zone " + zoneId + " is not ready");
            } else {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, plays.get(placementId));
            }
        }
    }
}
