package com.Garreza.common;

import android.os.AsyncTask;

/**
 * Work done off the UI thread with its result delivered on it; carried by an AsyncTask.
 */
public abstract class BackgroundTask {
    private final Worker worker = new Worker(this);

    public void execute(Void... params) {
        this.worker.execute(params);
    }

    public void cancel() {
        this.worker.cancel(false);
    }

    public boolean isCancelled() {
        return this.worker.isCancelled();
    }

    /** Runs on the worker thread. */
    protected abstract Object doInBackground();

    /** Runs on the UI thread with doInBackground's result; skipped when cancelled. */
    protected void onPostExecute(Object result) {
    }

    private static final class Worker extends AsyncTask<Void, Void, Object> {
        private final BackgroundTask task;

        Worker(BackgroundTask task) {
            this.task = task;
        }

        @Override
        protected Object doInBackground(Void... params) {
            return this.task.doInBackground();
        }

        @Override
        protected void onPostExecute(Object result) {
            this.task.onPostExecute(result);
        }
    }
}
