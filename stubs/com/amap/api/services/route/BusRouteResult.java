// Stand-in for the AMap search SDK (old API): a bus route answer (the app only names the type).
package com.amap.api.services.route;

public class BusRouteResult {
}
