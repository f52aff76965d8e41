/*
 * Stateless class whose single shared instance is published as INSTANCE.
 */
package cn.cyritra.app.push;

public class WalkerStartDeliverMessage {

    public final static WalkerStartDeliverMessage INSTANCE = new WalkerStartDeliverMessage();
}
