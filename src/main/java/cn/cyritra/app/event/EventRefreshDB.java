package cn.cyritra.app.event;

/** Tells the screens that the stored orders changed. */
public class EventRefreshDB {
}
