package app.tasks.impl;

public interface FailureListener {
	void onFailure(Exception exception);
}
