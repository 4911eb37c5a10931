package com.zenlerix.framework.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on a background thread; a task posts its own result to the main Looper. */
public class AsyncTaskFactory {
	private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

	public static AsyncTaskFactory getNewInstance() {
		return new AsyncTaskFactory();
	}

	public void addSyncTask(Runnable task, Object tag) {
		sExecutor.execute(task);
	}
}
