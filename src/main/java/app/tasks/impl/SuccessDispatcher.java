package app.tasks.impl;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class SuccessDispatcher<TResult> implements CompletionCallback<TResult> {
	public SuccessDispatcher(Executor executor, SuccessListener<? super TResult> successListener) {
		mExecutor = executor;
		mSuccessListener = successListener;
	}
	
	@Override
	public final void onComplete(Task<TResult> task) {
		// Failed and canceled tasks are ignored. The null check only skips scheduling;
		// SuccessRunnable checks again.
		if (task.isSuccessful()) {
			synchronized (mLock) {
				if (mSuccessListener == null) {
					return;
				}
			}
			mExecutor.execute(new SuccessRunnable(this, task));
		}
	}
	
	final Object mLock = new Object();
	
	@GuardedBy("mLock")
	SuccessListener<? super TResult> mSuccessListener;
	
	private final Executor mExecutor;
}
