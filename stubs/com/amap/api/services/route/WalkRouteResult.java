// Stand-in for the AMap search SDK (old API): a walk route answer (the app only names the type).
package com.amap.api.services.route;

public class WalkRouteResult {
}
