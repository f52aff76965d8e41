// Stand-in for the AMap search SDK (old API): the checked error of its synchronous calls.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) { super(message); }
}
