/*
 * Shows a Facebook friend picker and, when Done is pressed, hands the selection to the
 * application. onCreate builds the picker fragment from the intent extras on first creation or
 * finds the restored one otherwise. It then installs a filter based on the static
 * selectedFriendIds, an error dialog and the Done handler. onStart loads the friend data each time
 * the activity becomes visible, and finishPicking stores the selection only when the launching
 * intent's data equals pickerUri.
 */
package com.privera.android.horque.thirdparty;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.facebook.FacebookException;
import com.facebook.model.GraphUser;
import com.facebook.widget.FriendPickerFragment;
import com.facebook.widget.PickerFragment;
import com.facebook.widget.PickerFragment.GraphObjectFilter;
import com.facebook.widget.PickerFragment.OnDoneButtonClickedListener;
import com.facebook.widget.PickerFragment.OnErrorListener;
import com.privera.android.horque.HorqueApplication;
import com.privera.google.free.bigleaguebaseball.R;

import java.util.List;

public class PickFriendsActivity extends FragmentActivity {
	
    /**
     * Read by the filter for every item; while it is null (not yet assigned, or lost with the
     * process) the filter lets every friend through.
     */
    static List<String> selectedFriendIds = null;
	FriendPickerFragment friendPicker;
	
	/**
	 * Callers set this as the intent data to have the selection stored; with any other data the
	 * activity still finishes with RESULT_OK but stores nothing.
	 */
	public static final Uri pickerUri = Uri.parse("picker://friend");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_friends_activity);

        FragmentManager fm = getSupportFragmentManager();

        // A new fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding again would place a second picker in the same container.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            friendPicker = new FriendPickerFragment(args);
            fm.beginTransaction().add(R.id.friend_picker_fragment, friendPicker).commit();
        } else {
            // The field is not carried across recreation, so the restored fragment is looked up
            // again and the listeners below are set on it once more.
            friendPicker = (FriendPickerFragment) fm.findFragmentById(R.id.friend_picker_fragment);
        }

        // Only users whose id is in selectedFriendIds are listed, or all of them while it is null.
        friendPicker.setFilter(new GraphObjectFilter<GraphUser>() {

    		public boolean includeItem(GraphUser item) {
    			return isFriendSelected(item);
    		}

        	public boolean isFriendSelected(GraphUser user) {
        		return selectedFriendIds == null || selectedFriendIds.contains(user.getId());
        	}
        });
        
        friendPicker.setOnErrorListener(new OnErrorListener() {

			public void onError(PickerFragment<?> fragment, FacebookException error) {
				showError(error);
			}
		});
        
        friendPicker.setOnDoneButtonClickedListener(new OnDoneButtonClickedListener() {
			
        	@Override
			public void onDoneButtonClicked(PickerFragment<?> fragment) {
				finishPicking();
			}
		});
    }
    
    final void showError(Exception error) {
    	new AlertDialog.Builder(this)
    			.setTitle(R.string.error_dialog_title)
                .setMessage(error.getMessage())
                .setPositiveButton(R.string.ok_button, null)
                .show();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
        try {
        	// Passing false means the data is not force-reloaded; any exception is shown in the
        	// error dialog instead of ending the activity.
        	friendPicker.loadData(false);
        } catch (Exception e) {
        	showError(e);
        }
    }
    
    final void finishPicking()
    {
    	HorqueApplication app = ((HorqueApplication)this.getApplication());

    	Intent i = this.getIntent();
    	// Both the URI and a non-null picker are required; a mismatch skips storing but still
    	// reports success.
    	if (pickerUri.equals(i.getData()) && friendPicker!=null) {
    		app.setGraphUsers(friendPicker.getSelection());
    	}
    	
    	// Success.
    	setResult(RESULT_OK, null);
    	
    	// The result carries no intent; the selection reaches the rest of the app only through the
    	// application object.
    	finish();
    }
}
