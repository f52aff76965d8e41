// Stand-in for the AMap search SDK (old API): a POI detail (the app only names the type).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
