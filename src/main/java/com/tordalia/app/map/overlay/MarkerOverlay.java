/*
 * Keeps markers by id in insertion order; adding an id that is already present replaces its marker
 * but keeps its place.
 */
package com.tordalia.app.map.overlay;

import java.util.LinkedHashMap;
import java.util.Map;

public class MarkerOverlay {
    private final Map<String, MarkerOption> markers = new LinkedHashMap<String, MarkerOption>();

    public void addMarker(String id, MarkerOption option) {
        markers.put(id, option);
    }

    /**
     * Returns the live map, so changes made by callers affect this overlay.
     */
    public Map<String, MarkerOption> getMarkers() {
        return markers;
    }
}
