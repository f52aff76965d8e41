/*
 * Empty class with no members or behavior.
 */
package cn.cyritra.app.push;

public class PushManager {
}
