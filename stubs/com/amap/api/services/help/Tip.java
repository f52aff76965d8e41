// Stand-in for the AMap search SDK (old API): one input tip.
package com.amap.api.services.help;

import com.amap.api.services.core.PlaceRegistry;

public class Tip {
    private final PlaceRegistry.Place place;

    Tip(PlaceRegistry.Place place) { this.place = place; }

    public String getName() { return place.name; }
    public String getAdcode() { return place.adCode; }
}
