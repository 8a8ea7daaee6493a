package app.tasks.impl;

/**
 * The outcome of an asynchronous piece of work, as the dispatchers read it.
 */
public abstract class Task<TResult> {
	public abstract boolean isSuccessful();

	public abstract boolean isCanceled();

	/** The failure, or null when the task did not fail. */
	public abstract Exception getException();

	public abstract TResult getResult();
}
