/*
 * Process-wide holder of a main-thread Handler and two started background HandlerThreads. The
 * synchronized getInstance builds the instance on its first call, and that call starts both
 * threads. post hands a non-null Runnable to the main looper and ignores null.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class ThreadManager {

    public Handler mainHandler;
    public HandlerThread workThread;
    public HandlerThread workThreadTwo;

    public ThreadManager() {
        // Bound to the main looper, so posted Runnables run on the UI thread no matter which
        // thread calls post.
        this.mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

            }
        };
        this.workThread = new HandlerThread("jkys");
        // start must come before getLooper, which waits until the thread's looper exists.
        workThread.start();
        new Handler(workThread.getLooper());
        this.workThreadTwo = new HandlerThread("jkys_two");
        workThreadTwo.start();
        new Handler(workThreadTwo.getLooper());
    }

    public static ThreadManager instance;

    public static synchronized ThreadManager getInstance() {
        if(instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    public void post(Runnable r) {
        if(r != null) {
            mainHandler.post(r);
        }
    }
}
