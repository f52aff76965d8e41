package cn.cyritra.app.parse;

/**
 * On failure the callback gets a null response. It is never called when the network was
 * unavailable or for error codes 4003 and 4004.
 */
public interface AsyncTaskCompleteListener {
    /**
     * @param serviceCode A code that represents the service from which this
     *                    callback is received
     */
    void onTaskCompleted(String response, int serviceCode);
}
