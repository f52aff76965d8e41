package cn.cyritra.app.push;

/** A walker-location push (1001); nothing of it is read yet. */
public class DriverLocationMessage {
}
