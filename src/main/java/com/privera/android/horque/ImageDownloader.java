/*
 * Starts image downloads and merges requests for the same target file into one running task.
 */
package com.privera.android.horque;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDownloader 
{
	List<ImageDownloadTask> tasks = new ArrayList<ImageDownloadTask>();
	
	/**
	 * If a running task already targets this file, only the tag is added and this request's URL is
	 * not used.
	 */
	public void requestImage(String imageURL, File targetFile, String tag)
	{
		for(ImageDownloadTask task : tasks)
		{
			if(task.getTargetFile().compareTo(targetFile) == 0)
			{
				task.addTag(tag);
				return;
			}
		}
		
		ImageDownloadTask newTask = new ImageDownloadTask(this, targetFile, tag);
		tasks.add(newTask);
		// AsyncTask.execute must be called on the main thread.
		newTask.execute(imageURL);
	}
	
	public void removeTask(ImageDownloadTask task)
	{
		tasks.remove(task);
	}
}
