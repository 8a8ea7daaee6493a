package app.tasks.impl;

public interface CompletionCallback<TResult> {
	void onComplete(Task<TResult> task);
}
