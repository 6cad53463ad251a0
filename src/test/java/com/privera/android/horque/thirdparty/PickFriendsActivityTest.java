/*
 * Robolectric tests of PickFriendsActivity. The intent's FRIEND_IDS are filtered by the static
 * selectedFriendIds and the picker lists the rest. Pressing done stores the picked GraphUsers on
 * HorqueApplication and finishes the activity. storedFriends reads that private field through
 * reflection.
 */
package com.privera.android.horque.thirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import com.facebook.model.GraphUser;
import com.facebook.widget.FriendPickerFragment;
import com.privera.android.horque.HorqueApplication;
import com.privera.google.free.bigleaguebaseball.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

@RunWith(RobolectricTestRunner.class)
public class PickFriendsActivityTest
{
	static ActivityController<PickFriendsActivity> start(boolean pickerData, String... ids)
	{
		// Every start selects ids 1 and 3, so of the ids 1, 2 and 3 only two rows appear.
		PickFriendsActivity.selectedFriendIds = Arrays.asList("1", "3");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickFriendsActivity.class)
				.putStringArrayListExtra(FriendPickerFragment.FRIEND_IDS, new ArrayList<String>(Arrays.asList(ids)));
		// Without pickerUri as data, pressing done stores no friends.
		if(pickerData)
			intent.setData(PickFriendsActivity.pickerUri);
		return Robolectric.buildActivity(PickFriendsActivity.class, intent).setup();
	}
	
	static Collection<?> storedFriends() throws Exception
	{
		Field field = HorqueApplication.class.getDeclaredField("graphUsers");
		field.setAccessible(true);
		Collection<?> users = (Collection<?>)field.get(RuntimeEnvironment.getApplication());
		// Reset to null after reading, so a later check sees only what the next pick stored.
		field.set(RuntimeEnvironment.getApplication(), null);
		return users;
	}
	
	@Test
	public void listsOnlySelectedFriendsAndHandsThePickToTheApp() throws Exception
	{
		PickFriendsActivity activity = start(true, "1", "2", "3").get();
		FriendPickerFragment picker = activity.friendPicker;
		assertEquals(2, picker.list.getCount());
		// Row 1 of the two listed rows is friend "3".
		picker.list.setItemChecked(1, true);
		picker.done.performClick();
		Collection<?> users = storedFriends();
		assertEquals(1, users.size());
		assertEquals("3", ((GraphUser)users.iterator().next()).getId());
		// A pick ends with RESULT_OK and finishes the activity.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		
		activity = start(false, "1").get();
		activity.friendPicker.done.performClick();
		// Without picker data nothing is stored, but the activity still finishes.
		assertNull(storedFriends());
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void noFriendsShowsTheErrorDialog()
	{
		// Starting with no ids at all brings up an alert titled "Error".
		start(true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("Error", shadowOf(dialog).getTitle());
	}
	
	@Test
	public void recreationFindsTheFragmentAgain()
	{
		// After recreate, the picker fragment is found again rather than added a second time, so
		// its container has one child.
		ActivityController<PickFriendsActivity> controller = start(true, "1").recreate();
		PickFriendsActivity activity = controller.get();
		assertNotNull(activity.friendPicker);
		assertEquals(1, ((ViewGroup)activity.findViewById(R.id.friend_picker_fragment)).getChildCount());
		assertEquals(1, activity.friendPicker.list.getCount());
		
		// After process death the static list is gone; the picker still lists the friends.
		PickFriendsActivity.selectedFriendIds = null;
		assertEquals(1, controller.recreate().get().friendPicker.list.getCount());
	}
}
