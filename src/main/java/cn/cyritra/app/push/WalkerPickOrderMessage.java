/*
 * Exposes one shared instance through INSTANCE; the class holds no state.
 */
package cn.cyritra.app.push;

public class WalkerPickOrderMessage {

    public final static WalkerPickOrderMessage INSTANCE = new WalkerPickOrderMessage();
}
