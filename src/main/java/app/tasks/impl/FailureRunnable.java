/*
 * Runs on the dispatcher's executor. While holding the dispatcher's lock, it passes the task's
 * exception to the failure listener, provided one is still set.
 */
package app.tasks.impl;

import com.google.android.gms.tasks.Task;

final class FailureRunnable implements Runnable {
	FailureRunnable(FailureDispatcher failureDispatcher, Task task) {
		mFailureDispatcher = failureDispatcher;
		mTask = task;
	}
	
	@Override
	public final void run() {
		synchronized (mFailureDispatcher.mLock) {
			if (mFailureDispatcher.mFailureListener != null) {
				mFailureDispatcher.mFailureListener.onFailure(mTask.getException());
			}
		}
	}
	
	private final FailureDispatcher mFailureDispatcher;
	private final Task              mTask;
}
