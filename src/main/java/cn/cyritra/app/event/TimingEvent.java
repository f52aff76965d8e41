package cn.cyritra.app.event;

public class TimingEvent {

    public final int count;

    public TimingEvent(int count) {
        // Adds one, so each tick counts the next second: new TimingEvent(3).count is 4.
        this.count = count + 1;
    }

}
