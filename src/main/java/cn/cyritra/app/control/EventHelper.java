/*
 * Delivers events through one Otto bus on the main thread. post() hands objects from other threads
 * to a handler bound to the main looper, which posts them there; main-thread callers post
 * directly.
 */
package cn.cyritra.app.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.squareup.otto.Bus;

public class EventHelper {

    private Bus bus;

    private Handler mainHandler;

    public EventHelper(){
        bus = new Bus();
        mainHandler = new EventHandler(Looper.getMainLooper());
    }
    private static EventHelper singleton;

    public synchronized static EventHelper getSingleton(){
        if(singleton == null){
            singleton = new EventHelper();
        }
        return singleton;
    }

    public void post(Object obj){
        // Otto's default Bus accepts calls only from the main thread, so posts from any other
        // thread are queued to the main looper instead.
        if(Looper.myLooper() != Looper.getMainLooper()){
            Message msg = mainHandler.obtainMessage();
            msg.what = POST;
            msg.obj = obj;
            mainHandler.sendMessage(msg);
        }else{
            bus.post(obj);
        }
    }

    /**
     * Unlike post(), this is not redirected, so call it from the main thread.
     */
    public void register(Object object){
        bus.register(object);
    }

    public void unregister(Object object){
        bus.unregister(object);
    }

    private class EventHandler extends Handler{

        public EventHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case POST:
                    bus.post(msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    private static final int POST = 0x1;
}
