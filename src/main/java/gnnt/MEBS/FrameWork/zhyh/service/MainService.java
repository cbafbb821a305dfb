/*
 * Runs each Task on a shared cached thread pool, so tasks run concurrently and finish in no
 * guaranteed order.
 */
package gnnt.MEBS.FrameWork.zhyh.service;

import gnnt.MEBS.IPostRepVOToUI.task.Task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通讯任务的线程池
 */
public class MainService
{
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public static void addTask(Task task)
	{
		executor.execute(task);
	}
}
