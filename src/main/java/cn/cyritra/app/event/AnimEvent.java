/*
 * An immutable event that holds one integer count, fixed when it is built.
 */
package cn.cyritra.app.event;

public class AnimEvent {

    public final int count;

    public AnimEvent(int count) {
        this.count = count;
    }

}
