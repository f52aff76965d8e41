/*
 * Empty class; it declares no fields or methods.
 */
package cn.cyritra.app.push;

public class PushMessageReceiver {
}
