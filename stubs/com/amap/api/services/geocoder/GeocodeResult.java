// Stand-in for the AMap search SDK (old API): a geocoding answer.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PlaceRegistry;
import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {
    private final List<GeocodeAddress> addresses = new ArrayList<GeocodeAddress>();

    GeocodeResult(List<PlaceRegistry.Place> places) {
        for (PlaceRegistry.Place p : places) addresses.add(new GeocodeAddress(p));
    }

    public List<GeocodeAddress> getGeocodeAddressList() { return addresses; }
}
