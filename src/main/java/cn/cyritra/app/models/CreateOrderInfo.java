/*
 * Carries a new order's two places with their coordinates, the payment mode, the extra fee and the
 * walker type between screens; being Serializable with only primitive and String fields, it can go
 * into an intent extra whole. Only the fee and the type can be read back through getters here.
 */
package cn.cyritra.app.models;

import java.io.Serializable;

/**
 * What the create screens hand to the estimate screen: the two ends, the payment mode, the extra
 * fee and the walker type.
 */
public class CreateOrderInfo implements Serializable {

    private String startPlace;
    private double startLat;
    private double startLng;
    private String destPlace;
    private double destLat;
    private double destLng;
    private int paymentMode;
    private int otherFee;
    /**
     * A walker type id, the same long kind that VehicalType.getId returns.
     */
    private long vehicleType;

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public void setDestPlace(String destPlace) {
        this.destPlace = destPlace;
    }

    public void setDestLat(double destLat) {
        this.destLat = destLat;
    }

    public void setDestLng(double destLng) {
        this.destLng = destLng;
    }

    public void setPaymentMode(int paymentMode) {
        this.paymentMode = paymentMode;
    }

    public int getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(int otherFee) {
        this.otherFee = otherFee;
    }

    public long getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(long vehicleType) {
        this.vehicleType = vehicleType;
    }
}
