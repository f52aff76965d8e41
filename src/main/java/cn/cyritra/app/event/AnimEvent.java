package cn.cyritra.app.event;

public class AnimEvent {

    public final int count;

    public AnimEvent(int count) {
        // Stores count plus one, so new AnimEvent(0).count is 1.
        this.count = count + 1;
    }

}
