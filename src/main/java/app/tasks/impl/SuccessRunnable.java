/*
 * Executed on the dispatcher's executor. Under the dispatcher's lock, it hands the task's result
 * to the success listener and skips the call if the listener is null by then.
 */
package app.tasks.impl;

import com.google.android.gms.tasks.Task;

final class SuccessRunnable implements Runnable {
	SuccessRunnable(SuccessDispatcher successDispatcher, Task task) {
		mSuccessDispatcher = successDispatcher;
		mTask = task;
	}
	
	@Override
	public final void run() {
		synchronized (mSuccessDispatcher.mLock) {
			if (mSuccessDispatcher.mSuccessListener != null) {
				mSuccessDispatcher.mSuccessListener.onSuccess(mTask.getResult());
			}
		}
	}
	
	private final SuccessDispatcher mSuccessDispatcher;
	private final Task              mTask;
}
