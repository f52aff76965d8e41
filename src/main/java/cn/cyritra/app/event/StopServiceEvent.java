/*
 * Has no fields; only its type carries meaning.
 */
package cn.cyritra.app.event;

public class StopServiceEvent {

    public StopServiceEvent() {
    }

}
