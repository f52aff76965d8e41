package cn.cyritra.app;

public final class Manifest {
  public static final class permission {

    /** Required permission to receive messages from the JPush service. */
    public static final String JPUSH_MESSAGE = "cn.cyritra.app.permission.JPUSH_MESSAGE";
  }
}
