/*
 * Does the success-side counterpart of failure dispatch. onComplete acts only when isSuccessful()
 * is true, and then queues a SuccessRunnable on the executor unless no listener is set.
 */
package app.tasks.impl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class SuccessDispatcher<TResult> implements OnCompleteListener<TResult> {
	public SuccessDispatcher(Executor executor, OnSuccessListener<? super TResult> successListener) {
		mExecutor = executor;
		mSuccessListener = successListener;
	}
	
	@Override
	public final void onComplete(Task<TResult> task) {
		if (task.isSuccessful()) {
			// This is the same lock SuccessRunnable takes, and the runnable repeats this null
			// check before calling the listener.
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
	OnSuccessListener<? super TResult> mSuccessListener;
	
	private final Executor mExecutor;
}
