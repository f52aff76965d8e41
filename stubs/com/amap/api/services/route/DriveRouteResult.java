// Stand-in for the AMap search SDK (old API): a drive route answer (one path).
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult {
    private final List<DrivePath> paths = new ArrayList<DrivePath>();

    DriveRouteResult(DrivePath path) { paths.add(path); }

    public List<DrivePath> getPaths() { return paths; }
}
