/*
 * Passes a finished task's failure to an OnFailureListener by queuing a FailureRunnable on the
 * given executor. The listener and its lock are package-visible because that runnable reads both.
 */
package app.tasks.impl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class FailureDispatcher<TResult> implements OnCompleteListener<TResult> {
	public FailureDispatcher(Executor executor, OnFailureListener failureListener) {
		mExecutor = executor;
		mFailureListener = failureListener;
	}
	
	@Override
	public final void onComplete(Task<TResult> task) {
		// Only tasks that neither succeeded nor were canceled are reported as failures.
		if (task.isSuccessful() || task.isCanceled()) {
			return;
		}
		// The lock covers only the null check. The executor call runs outside it, and the runnable
		// checks the listener again when it runs.
		synchronized (mLock) {
			if (mFailureListener == null) {
				return;
			}
		}
		mExecutor.execute(new FailureRunnable(this, task));
	}
	
	final Object mLock = new Object();
	
	@GuardedBy("mLock")
	OnFailureListener mFailureListener;
	
	private final Executor mExecutor;
}
