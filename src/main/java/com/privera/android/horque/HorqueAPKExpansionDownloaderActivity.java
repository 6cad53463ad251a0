/*
 * Screen that drives expansion-file downloading through the downloader library and forwards the
 * outcome to native code. onCreate picks one of three paths: it exits at once when the files exist
 * or nothing needs downloading, it shows the failed screen when the service's static running flag
 * is set, or it starts the service and builds the views. The client stub connects in onStart and
 * disconnects in onStop, and once connected the service pushes state and progress callbacks here.
 * Those callbacks update the dashboard, and the pause button is rewired as an OK button on failure
 * or completion.
 */
package com.privera.android.horque;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.privera.google.free.bigleaguebaseball.R;

public class HorqueAPKExpansionDownloaderActivity extends Activity implements com.google.android.vending.expansion.downloader.IDownloaderClient
{
	private Handler handler;
	
	TextView statusText;
	private TextView progressPercentage;
	private TextView progressFraction;
	private TextView averageSpeedText;
	private TextView timeRemainingText;
	private TextView titleText;
	
	private View dashboard;
	View cellularApprovalView;
	private ProgressBar progressBar;
	
	private Button wifiSettingsButton;
	Button pauseButton;
	
	/**
	 * Field read by the pause click handler: true makes the next click ask the service to
	 * continue, false makes it ask to pause.
	 */
	boolean paused;
	
	private long totalBytes;
	
	private com.google.android.vending.expansion.downloader.IStub downloaderClientStub;
	
	/**
	 * Last state shown in statusText; setStatusText compares against it to skip repeat updates.
	 */
	private int currentState;
	
	/**
	 * Assigned in onServiceConnected; every button handler set up in initViews calls through it.
	 */
	com.google.android.vending.expansion.downloader.IDownloaderService remoteService; 
	
	/**
	 * Maps the state to a library string resource and sets it only when the state differs from the
	 * previous one, so repeated callbacks leave the view alone.
	 */
	private void setStatusText(int id)
	{
		if(currentState != id)
		{
			currentState = id;
			statusText.setText(com.google.android.vending.expansion.downloader.Helpers.getDownloaderStringResourceIDFromState(id));
		}
		
	}
	
	/**
	 * Stores the flag in the field and sets the label, so the button text and the click handler's
	 * branch stay in step.
	 */
	private void updatePauseButton(boolean paused)
	{
		this.paused = paused;
		int stringResourceId = paused? R.string.text_button_resume: R.string.text_button_pause;
		pauseButton.setText(stringResourceId);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		handler = new Handler();
				
		// Created before any branch so onStart and onStop have a stub to connect and disconnect.
		downloaderClientStub = com.google.android.vending.expansion.downloader.DownloaderClientMarshaller.CreateStub(this, HorqueAPKExpansionDownloaderService.class);
		if(HorqueAPKExpansionDownloaderService.running == false)
		{
			if(HorqueAPKExpansionDownloaderService.areAllFilesPresent(this) == false)
			{				
				try
				{
					Intent intent = getIntent();
					// Copies the launching intent's action and categories so the notification
					// reopens this activity the same way; CLEAR_TOP brings back an existing
					// instance instead of stacking a new one.
					Intent notifierIntent = new Intent(this, getClass());
					
					notifierIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					notifierIntent.setAction(intent.getAction());
					if(intent.getCategories() != null)
					{
						for(String category : intent.getCategories())
						{
							notifierIntent.addCategory(category);
						}
					}
					
					// FLAG_UPDATE_CURRENT reuses any existing pending intent with request code 0
					// and replaces its extras with this one's.
					PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifierIntent, PendingIntent.FLAG_UPDATE_CURRENT);
										
					int startResult = com.google.android.vending.expansion.downloader.DownloaderClientMarshaller.startDownloadServiceIfRequired(this, pendingIntent, HorqueAPKExpansionDownloaderService.class);
					
					// 0 means nothing has to be downloaded
					if(startResult != 0)
					{
						initViews();
					}
					else
					{
						exitDownloader();
					}
				} 
				catch(PackageManager.NameNotFoundException e)
				{
					Log.e("Horque", "Cannot find own package! MAYDAY!");
					e.printStackTrace();
				}
			}
			else
			{
				exitDownloader();
			}
			
		}
		else
		{
			// initViews must run first because showDownloadFailed uses the views it looks up.
			initViews();
			showDownloadFailed();
		}
		
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}
	
	
	@Override
	protected void onStart()
	{
		// Connecting here and disconnecting in onStop limits service callbacks to the time the
		// activity is started.
		if(null != downloaderClientStub)
		{
			downloaderClientStub.connect(this);
		}
		super.onStart();
	}
		
	
	@Override
	protected void onStop()
	{
		if(null != downloaderClientStub)
		{
			downloaderClientStub.disconnect(this);
		}
		super.onStop();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	private void initViews()
	{
		// Assigns every view field that the show methods and the state and progress callbacks use,
		// so it must run before any of them.
		setContentView(R.layout.apk_downloader);
		
		progressBar = findViewById(R.id.progressBar);
		titleText = findViewById(R.id.gameTitleText);
		titleText.setText("MLB Big Stars");
		
		statusText = findViewById(R.id.statusText);
		progressFraction = findViewById(R.id.progressAsFraction);
		progressPercentage = findViewById(R.id.progressAsPercentage);
		averageSpeedText = findViewById(R.id.progressAverageSpeed);
		timeRemainingText = findViewById(R.id.progressTimeRemaining);
		
		dashboard = findViewById(R.id.downloaderDashboard);
		cellularApprovalView = findViewById(R.id.approveCellular);
		
		pauseButton = findViewById(R.id.pauseButton);
		wifiSettingsButton = findViewById(R.id.wifiSettingsButton);
		
		pauseButton.setVisibility(View.VISIBLE);
		// After sending the request the flag is flipped, so the label changes from pause to resume
		// or back.
		pauseButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view) 
			{
			    if(paused)
			    {
			        remoteService.requestContinueDownload();
			    }
			    else
			    {
			        remoteService.requestPauseDownload();
			    }
			    updatePauseButton(!paused);
				
			}
		});
		
		wifiSettingsButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view) 
			{
			    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			}
		});
		// Sets download flag value 1, resumes the download and hides the approval panel in one
		// click.
		findViewById(R.id.resumeOverCellular).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view) 
			{
			    remoteService.setDownloadFlags(1);
			    remoteService.requestContinueDownload();
			    cellularApprovalView.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Resets the dashboard to zero and turns the pause button into an OK button that sends the
	 * retry message to native code and closes the screen.
	 */
	private void showDownloadFailed()
	{
		timeRemainingText.setText(getString(R.string.time_remaining, "00:00"));
		progressBar.setProgress(0);
		progressPercentage.setText("0%");
		progressFraction.setText("");
		dashboard.setVisibility(View.VISIBLE);
		cellularApprovalView.setVisibility(View.GONE);
		statusText.setText(R.string.text_file_data_failed);
		pauseButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view) 
			{
			    statusText.setText(R.string.text_file_data_connection);
			    pauseButton.setVisibility(View.GONE);
			    NativeBindings.SendNativeMessage("APK_EXPANSION_RETRY");
			    finish();
			}
		});
		pauseButton.setText(android.R.string.ok);
	}
	
	/**
	 * Shows totalBytes of totalBytes, using the value kept by the last progress callback; it stays
	 * 0 if no progress arrived.
	 */
	private void showDownloadComplete()
	{
		timeRemainingText.setText(getString(R.string.time_remaining, "00:00"));
		progressBar.setProgress(progressBar.getMax());
		progressPercentage.setText("100%");
		progressFraction.setText(com.google.android.vending.expansion.downloader.Helpers.getDownloadProgressString(totalBytes, totalBytes));
		dashboard.setVisibility(View.VISIBLE);
		cellularApprovalView.setVisibility(View.GONE);
		statusText.setText(R.string.text_download_complete);
		pauseButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view) 
			{
			    exitDownloader();
			}
		});
		pauseButton.setText(android.R.string.ok);
	}
	
	/**
	 * Native code is told which files exist before the activity finishes.
	 */
	final void exitDownloader()
	{
		HorqueAPKExpansionDownloaderService.notifyFilesReady(this);
		finish();
	}
	
	// connected to the download service
	@Override
	public void onServiceConnected(Messenger m) 
	{
		// Builds the proxy the buttons use, then registers this client's messenger so the service
		// sends state and progress back here.
		remoteService = com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller.CreateProxy(m);
		remoteService.onClientUpdated(downloaderClientStub.getMessenger());
	}
	
	// the download state changed
	@Override
	public void onDownloadStateChanged(int newState) 
	{
		// Runs before the switch, so the status text updates even in the case that returns early.
		setStatusText(newState);
		
		boolean showDashboard;
		boolean indeterminate;
		// This local shadows the field; the field changes only through updatePauseButton at the
		// end.
		boolean paused;
		boolean showCellularApproval;
		
		// Each group sets the same four flags; for example, 8 and 9 hide the dashboard and show
		// the cellular approval panel.
		switch(newState)
		{
			case 1:
			case 2:
			case 3:
				showDashboard = true;
				indeterminate = true;
				paused = false;
				showCellularApproval = false;
				break;
				
			case 4:
				showDashboard = true;
				indeterminate = false;
				paused = false;
				showCellularApproval = false;
				break;
				
			case 7:
				showDashboard = true;
				indeterminate = false;
				paused = true;
				showCellularApproval = false;
				break;
				
			case 12:
			case 14:
				showDashboard = true;
				indeterminate = false;
				paused = true;
				showCellularApproval = false;
				break;
				
			case 8:
			case 9:
				showDashboard = false;
				indeterminate = false;
				paused = true;
				showCellularApproval = true;
				break;
				
			case 15:
			case 16:
			case 18:
			case 19:
				showDashboard = false;
				indeterminate = false;
				paused = true;
				showCellularApproval = false;
				break;
				
			// Returns before the visibility and indeterminate updates below, because
			// showDownloadComplete sets the views itself.
			case 5:
			    showDownloadComplete();
				return;
				
			// Unlisted states show an indeterminate dashboard with the button in its resume state.
			default:
			    showDashboard = true;
			    indeterminate = true;
			    paused = true;
			    showCellularApproval = false;
			    break;
						
		}
		
		int newDashboardVisibility = showDashboard ? View.VISIBLE : View.GONE;
		// Visibility is compared first so an unchanged state does not call setVisibility again.
		if(dashboard.getVisibility() != newDashboardVisibility)
		{
			dashboard.setVisibility(newDashboardVisibility);
		}
		
		int cellularVisibility = showCellularApproval ? View.VISIBLE : View.GONE;
		if(cellularApprovalView.getVisibility() != cellularVisibility)
		{
			cellularApprovalView.setVisibility(cellularVisibility);
		}
		
		progressBar.setIndeterminate(indeterminate);
		
		updatePauseButton(paused);
	}

	// download progress update
	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) 
	{
		averageSpeedText.setText(getString(R.string.kilobytes_per_second, com.google.android.vending.expansion.downloader.Helpers.getSpeedString(progress.d)));
		timeRemainingText.setText(getString(R.string.time_remaining, com.google.android.vending.expansion.downloader.Helpers.getTimeRemaining(progress.c)));
		// byte counts are scaled down so they fit the progress bar's int range
		progressBar.setMax((int)(progress.a >> 8));
		// For example, a of 1,000,000 gives a maximum of 3906, and b of 250,000 gives a progress
		// of 976, keeping the same one-quarter ratio.
		progressBar.setProgress((int)(progress.b >> 8));
		
		// Multiplying before dividing keeps integer precision: 250,000 times 100 is 25,000,000,
		// divided by 1,000,000 gives 25.
		long percent = progress.b * 100;
		percent /= progress.a;
		String percentString = Long.toString(percent) + "%";

		progressPercentage.setText(percentString);
		
		String progressString = com.google.android.vending.expansion.downloader.Helpers.getDownloadProgressString(progress.b, progress.a);
		progressFraction.setText(progressString);
		
		// Kept so showDownloadComplete can show the final fraction.
		totalBytes = progress.a;
	}

}
