package app.tasks.impl;

public interface SuccessListener<TResult> {
	void onSuccess(TResult result);
}
