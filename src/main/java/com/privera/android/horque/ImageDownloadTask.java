/*
 * Background download of one image for any number of clients, identified by tags. doInBackground
 * fetches and decodes the bitmap and records success in a field. onPostExecute then runs on the
 * main thread, saves or scans the target file, reports the result to native code and removes the
 * task from its manager.
 */
package com.privera.android.horque;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;

class ImageDownloadTask extends AsyncTask<String, Void, Bitmap>
{
	private ImageDownloader manager;
	private final File targetFile;
	private boolean succeeded;
	
	/**
	 * A set, so a tag added twice is kept once; a null tag is stored as the empty string.
	 */
	private Set<String> tags = new HashSet<String>();
	
	public ImageDownloadTask(ImageDownloader manager, File target, String clientTag)
	{
		this.manager = manager;
		targetFile = target;
		addTag(clientTag);
	}
	
	public File getTargetFile()
	{
		return targetFile;
	}
	
	public void addTag(String clientTag)
	{
		if(clientTag == null)
		{
			clientTag = "";
		}
		tags.add(clientTag);
	}
	
	@Override
	protected Bitmap doInBackground(String... uris)
	{
		// Only the first URI is used.
		return downloadBitmap(uris[0]);
	}
	
	@Override
	protected void onPostExecute(Bitmap bitmap)
	{
		// A cancelled task reports no bitmap, so the save below fails and returns an empty path.
		if(isCancelled())
		{
			bitmap = null;
		}
		
		String path = "";
		
		// Saving happens when any non-empty tag exists: {"a"} or {"", "a"} saves the file, while
		// {""} only runs the media scan on the target path.
		if(tags.size() > 1 || tags.contains("") == false)
		{
			path = saveBitmapToFile(bitmap);
			if(path == null)
			{
				path = "";
				succeeded = false;
			}
		}
		else
		{
			MediaScannerConnection.scanFile(HorqueActivity.getInstance(), new String[]{ targetFile.toString() }, null, null);
		}
		
		// The outcome is reported once for all tags gathered, then the manager drops the task so a
		// later request for the same file starts a new download.
		NativeBindings.SendNativeMessage("DOWNLOAD_IMAGE_FINISHED", succeeded, path, tags.toArray(new String[0]));
		manager.removeTask(this);
	}
	
	private Bitmap downloadBitmap(String uri)
	{
		AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
		// Redirects are followed, so only the final response's status is checked.
		HttpClientParams.setRedirecting(client.getParams(), true);
		HttpGet getRequest = new HttpGet(uri);
		
		try
		{
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if(statusCode != HttpStatus.SC_OK)
			{
				succeeded = false;
				return null;
			}
			
			final HttpEntity entity = response.getEntity();
			
			if(entity != null)
			{
				InputStream stream = null;
				try
				{
					stream = entity.getContent();
					// decodeStream returns null for undecodable data, which counts as a failure.
					final Bitmap bitmap = BitmapFactory.decodeStream(stream);
					succeeded = bitmap != null;
					return bitmap;
				}
				catch(Exception e)
				{
					e.printStackTrace();
					succeeded = false;
				}
				finally
				{
					if(stream != null)
					{
						// An IOException from close is caught by the outer catch, which marks the
						// download failed even when decoding succeeded.
						stream.close();
					}
					entity.consumeContent();
				}
			}
		}
		catch(Exception e)
		{
			getRequest.abort();
			e.printStackTrace();
			succeeded = false;
		}
		finally
		{
			if(client != null)
			{
				client.close();
			}
		}
		
		// Reached when the response has no entity or an exception was caught.
		succeeded = false;
		return null;
	}
	
	/**
	 * Returns the saved path, or null when the target or bitmap is missing, compression fails, or
	 * writing throws.
	 */
	private String saveBitmapToFile(Bitmap bitmap)
	{
		if(targetFile == null || bitmap == null)
		{
			return null;
		}
		
		if(targetFile.exists())
		{
			// Any existing file is deleted before writing, so the new image replaces it.
			targetFile.delete();
		}
		
		try
		{
			FileOutputStream fileOutputStream = new FileOutputStream(targetFile);
			// PNG is lossless, so the quality value of 85 has no effect.
			boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 85, fileOutputStream);
			fileOutputStream.flush();
			fileOutputStream.close();
			
			return compressed ? targetFile.getPath() : null;
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
}
