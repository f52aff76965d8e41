/*
 * Holds only its own shared INSTANCE; no fields or methods otherwise.
 */
package cn.cyritra.app.push;

public class WalkerStartLoadMessage {

    public final static WalkerStartLoadMessage INSTANCE = new WalkerStartLoadMessage();
}
