/*
 * Runs the listener's doing callback on an AsyncTask background thread with the arguments given to
 * start, then passes its result to ended on the main thread; each instance can be started once.
 */
package com.talbetec.BRClass.util;

import android.os.AsyncTask;

public class CustomTask extends AsyncTask {

    public interface OnCustomTaskListener {
        Object doing(Object... objects);
        void ended(Object obj);
    }

    private OnCustomTaskListener m_listener;

    public CustomTask(OnCustomTaskListener listener) {
        m_listener = listener;
    }

    public void start(Object... objects) {
        this.execute(objects);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return m_listener.doing(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        m_listener.ended(o);
    }
}
