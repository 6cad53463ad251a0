package com.facebook.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.FacebookException;
import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's friend picker (a sign-in service, not rebuilt). The friends come
 * from its argument Bundle (string list FRIEND_IDS); none there is a
 * FacebookException. It shows a Done button over a multiple-choice list of the friends the filter
 * includes.
 */
public class FriendPickerFragment extends PickerFragment<GraphUser>
{
	public static final String FRIEND_IDS = "friend_ids";
	
	public ListView list;
	public Button done;
	private final List<GraphUser> friends = new ArrayList<GraphUser>();
	
	public FriendPickerFragment()
	{
	}
	
	public FriendPickerFragment(Bundle args)
	{
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		done = new Button(getActivity());
		done.setText(android.R.string.ok);
		done.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				if(onDoneButtonClickedListener != null)
					onDoneButtonClickedListener.onDoneButtonClicked(FriendPickerFragment.this);
			}
		});
		list = new ListView(getActivity());
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setAdapter(new ArrayAdapter<GraphUser>(getActivity(), android.R.layout.simple_list_item_multiple_choice, friends));
		layout.addView(done);
		layout.addView(list);
		return layout;
	}
	
	@Override
	public void loadData(boolean forceReload)
	{
		Bundle args = getArguments();
		List<String> ids = args == null ? null : args.getStringArrayList(FRIEND_IDS);
		if(ids == null || ids.isEmpty())
		{
			FacebookException error = new FacebookException("No friends to load");
			if(onErrorListener == null)
				throw error;
			onErrorListener.onError(this, error);
			return;
		}
		friends.clear();
		for(int i = 0; i < ids.size(); i++)
		{
			GraphUser friend = new Friend(ids.get(i));
			if(filter == null || filter.includeItem(friend))
				friends.add(friend);
		}
		if(list != null)
			((ArrayAdapter<?>)list.getAdapter()).notifyDataSetChanged();
	}
	
	@Override
	public List<GraphUser> getSelection()
	{
		List<GraphUser> selection = new ArrayList<GraphUser>();
		for(int i = 0; list != null && i < friends.size(); i++)
		{
			if(list.isItemChecked(i))
				selection.add(friends.get(i));
		}
		return selection;
	}
	
	/**
	 * Rows show the id as their text, where the SDK's picker shows each friend's name and picture.
	 */
	private static final class Friend implements GraphUser
	{
		private final String id;
		
		Friend(String id)
		{
			this.id = id;
		}
		
		public String getId()
		{
			return id;
		}
		
		@Override
		public String toString()
		{
			return id;
		}
	}
}
