/*
 * Stores the filter and listeners but never calls them, while the Facebook SDK picker applies the
 * filter and notifies both listeners.
 */
package com.facebook.widget;

import android.support.v4.app.Fragment;

import com.facebook.FacebookException;

import java.util.List;

/**
 * Stand-in for the Facebook SDK's picker (a sign-in service, not rebuilt): keeps its filter and
 * listeners; subclasses load the items.
 */
public abstract class PickerFragment<T> extends Fragment
{
	public interface GraphObjectFilter<T>
	{
		boolean includeItem(T item);
	}
	
	public interface OnErrorListener
	{
		void onError(PickerFragment<?> fragment, FacebookException error);
	}
	
	public interface OnDoneButtonClickedListener
	{
		void onDoneButtonClicked(PickerFragment<?> fragment);
	}
	
	GraphObjectFilter<T> filter;
	OnErrorListener onErrorListener;
	OnDoneButtonClickedListener onDoneButtonClickedListener;
	
	public void setFilter(GraphObjectFilter<T> filter)
	{
		this.filter = filter;
	}
	
	public void setOnErrorListener(OnErrorListener listener)
	{
		onErrorListener = listener;
	}
	
	public void setOnDoneButtonClickedListener(OnDoneButtonClickedListener listener)
	{
		onDoneButtonClickedListener = listener;
	}
	
	public abstract void loadData(boolean forceReload);
	
	public abstract List<T> getSelection();
}
