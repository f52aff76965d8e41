/*
 * An event that carries one order id in a public field that can still be changed.
 */
package cn.cyritra.app.event;

public class CancelOrderEvent {

    public long orderId;

    public CancelOrderEvent(long id) {
        orderId = id;
    }

}
