/*
 * Runs one task on a privately owned cached thread pool and shuts that pool down when the task
 * ends. The task is the Runnable given to the constructor or setRunable, or else the overridable
 * run() method. start sets isRun to true and submits a wrapper whose finally block calls runOver,
 * which clears the flag and shuts the pool down. Because the pool is created only once, start
 * works once per instance, and a later submit is rejected by the shut-down executor.
 */
package com.dalrivo.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IThread {

	/**
	 * Volatile so that other threads see the flag change made by the pool thread when the task
	 * ends.
	 */
	public volatile boolean isRun = false;

	private ExecutorService threadPool;
	private Runnable runnable;
	private int mPriority;

	public IThread() {

	}

	public IThread(Runnable runnable) {
		this.runnable = runnable;
	}

	public void setRunable(Runnable runnable) {
		this.runnable = runnable;
	}

	public void run() {
	}

	public void start() {
		isRun = true;
		// With no Runnable, the wrapper runs this object's run(); it is also stored in the
		// runnable field.
		if (runnable == null) {
			runnable = new Runnable() {
				public void run() {
					try {
						IThread.this.run();
					} finally {
						runOver();
					}
				}
			};
			getDefaultThreadPool().submit(runnable);
		} else {
			Runnable runnable = new Runnable() {
				public void run() {
					try {
						IThread.this.runnable.run();
					} finally {
						runOver();
					}
				}
			};
			getDefaultThreadPool().submit(runnable);
		}
	}

	/**
	 * This step also runs if the task throws; the exception stays in the discarded Future.
	 */
	private void runOver() {
		isRun = false;
		shutdownNow();
	}

	/**
	 * Lazily creates the pool; it is synchronized so concurrent callers share a single executor.
	 */
	private synchronized ExecutorService getDefaultThreadPool() {
		if (threadPool == null) {
			threadPool = Executors.newCachedThreadPool();
		}
		return threadPool;
	}

	/**
	 * Called from the task's own finally block, so interrupting the running threads hits a task
	 * that has already finished its work.
	 */
	public synchronized void shutdownNow() {
		if (!isShutdown()) {
			getDefaultThreadPool().shutdownNow();
		}
	}

	private boolean isShutdown() {
		return getDefaultThreadPool().isShutdown();
	}

	public void onResult(Object reslut) {

	}
}
