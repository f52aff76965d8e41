package cn.cyritra.app.models;

/**
 * The walker that takes an order on the older map screen. UberMapFragment only names the type
 * (its goTripFragment is always called with null).
 */
public class Driver {
}
