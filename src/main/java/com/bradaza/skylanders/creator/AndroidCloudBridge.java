/*
 * Connects to Google Drive's app folder through a GoogleApiClient, lets Unity save and load named
 * byte blobs there, and reports the outcomes to the Unity object pfCloudBridge. Unity calls
 * AttachFragment, waits for isReady, then calls InitializeCloud on instance. Connect results
 * arrive in onConnected or onConnectionFailed. A failure that has a resolution starts the
 * resolution activity, MainActivity routes its result back to onActivityResult here, and that
 * reconnects. Save and load each run blocking Drive calls in an AsyncTask, pass a
 * CloudOperationData from the background step to onPostExecute, and message Unity from the UI
 * thread.
 */
package com.bradaza.skylanders.creator;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.IntentSender;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.query.SortOrder;
import com.google.android.gms.drive.query.SortableField;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs as a retained fragment with no view of its own, so it can receive activity results and
 * outlive configuration changes of the Unity activity.
 */
public class AndroidCloudBridge extends Fragment implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	public static final String TAG = "AndroidCloudBridge";
	
	private static final String LOG_TAG = "Unity";
	private static final int GOOGLE_DRIVE_CONNECTION_REQUEST_CODE = 101;
	private static final int GOOGLE_PLAY_ERROR_DIALOGUE_REQUEST_CODE = 102;

	/**
	 * Assigned both by AttachFragment and again in onCreate; Unity reaches the bridge through this
	 * field.
	 */
	public static AndroidCloudBridge instance;
	/**
	 * Becomes true only in onCreate, after the fragment transaction has actually run, because
	 * commit is asynchronous.
	 */
	public static boolean isReady;

	/**
	 * Null until InitializeCloud runs; volatile because the AsyncTasks read it on a background
	 * thread while the main thread assigns it.
	 */
	private volatile GoogleApiClient mGoogleApiClient;
	/**
	 * Set once a connection resolution is started; from then on each load first waits for a Drive
	 * sync, so the query sees the server's latest state.
	 */
	private volatile boolean mShouldAttemptFirstSync = false;

	/**
	 * Called from Unity; commit only schedules the transaction, so onCreate and isReady follow
	 * later on the main thread.
	 */
	public static void AttachFragment() {
		instance = new AndroidCloudBridge();
		UnityPlayer.currentActivity.getFragmentManager().beginTransaction()
		.add(instance, TAG).commit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true); //Keep the fragment alive during transitions.
		AndroidLogger.Log(LOG_TAG, "onCreate");
		instance = this;
		isReady = true; //Unity will see this flag and so will know 
						//that it's possible to communicate with Java.
	}

	/**
	 * Must run after the fragment is attached, because getActivity supplies the context, and
	 * before any save or load, because those dereference mGoogleApiClient. Only the app-folder
	 * scope is requested, so queries and files stay inside the app's own Drive folder.
	 */
	public void InitializeCloud() {
		AndroidLogger.Log(LOG_TAG, "Native initialize cloud");
		mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
				.addApi(Drive.API).addScope(Drive.SCOPE_APPFOLDER)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult result) {
		AndroidLogger.Log(LOG_TAG,"GoogleApiClient connection failed: " + result.toString());
		// Without a resolution, Unity is told initialization failed and nothing retries.
		if (!result.hasResolution()) {
			// no resolution available, report failure to Unity
			UnityPlayer.UnitySendMessage( "pfCloudBridge",  "OnCloudInitialized", "false");
			return;
		}

		try {
			AndroidLogger.LogError(LOG_TAG, "attempt resolution/n" );
			// Set before the resolution starts, so the first load after access is granted syncs
			// first.
			mShouldAttemptFirstSync = true;
			// The result goes to the activity's onActivityResult, which forwards any code other
			// than its own sharing code to this fragment's onActivityResult.
			result.startResolutionForResult(getActivity(),
					GOOGLE_DRIVE_CONNECTION_REQUEST_CODE);
		} catch (IntentSender.SendIntentException e) {
			AndroidLogger.LogError(LOG_TAG, "Exception while starting resolution activity " +  e.getMessage());
		
			UnityPlayer.UnitySendMessage( "pfCloudBridge",  "OnCloudInitialized", "false");
		}
	}

	// called when the activity routes its result to this fragment
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AndroidLogger.LogError(LOG_TAG, "on fragment activity result/n" );
		// Both request codes are handled alike. On RESULT_OK the same client connects again, which
		// leads to onConnected; any other result reports failure. Other codes fall through
		// untouched, since MainActivity forwards every result it does not claim to each fragment.
		switch (requestCode) {
		case GOOGLE_DRIVE_CONNECTION_REQUEST_CODE:
		case GOOGLE_PLAY_ERROR_DIALOGUE_REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK) {
                
				AndroidLogger.Log(LOG_TAG, "google auth resolved successfully");
				mGoogleApiClient.connect();
			} else {
				// unable to resolve error
				AndroidLogger.LogError(LOG_TAG, "google auth failed to resolve");
				UnityPlayer.UnitySendMessage( "pfCloudBridge",  "OnCloudInitialized", "false");
			}
			break;
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Unity learns of success only here, whether the connect came from InitializeCloud or from
		// a resolved error.
		AndroidLogger.Log(LOG_TAG, "API client connected.");
		// send a message to Unity
		UnityPlayer.UnitySendMessage( "pfCloudBridge",  "OnCloudInitialized", "true");
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Only logged; Unity is not told, and save or load calls made while disconnected report
		// Bridge not initialized.
		AndroidLogger.Log(LOG_TAG, "GoogleApiClient connection suspended");
	}

	/**
	 * Checks isConnected on the calling thread, then hands the name and the same byte array
	 * reference to SaveFileAsyncTask.
	 */
	public void SaveDataThroughAndroidBridge(String fileName, byte[] data) {
		if (mGoogleApiClient.isConnected()) {
			CloudOperationData opData = new CloudOperationData(fileName, data);
			new SaveFileAsyncTask().execute(opData);
		} else {
			// This is a serious issue since the data wasn't synced!
		    UnityPlayer.UnitySendMessage("pfCloudBridge", "OnCloudSyncError", "Bridge not initialized");
		}

	}

	/**
	 * Same check as for saving; the result reaches Unity as OnCloudLoadCompleted, or a failure as
	 * OnCloudSyncError, from LoadFileAsyncTask.
	 */
	public void LoadDataThroughAndroidBridge(String fileName) {
		if (mGoogleApiClient.isConnected()) {
			CloudOperationData opData = new CloudOperationData(fileName);
			new LoadFileAsyncTask().execute(opData);
		} else {
			// This is a serious issue since the data wasn't synced!
			UnityPlayer.UnitySendMessage("pfCloudBridge", "OnCloudSyncError", "Bridge not initialized" );
		}

	}

	/**
	 * Finds the file by title in the app folder, reads all of its bytes and returns them to Unity
	 * as Base64.
	 */
	private final class LoadFileAsyncTask extends
			AsyncTask<CloudOperationData, Integer, CloudOperationData> {
		/**
		 * Every await blocks, which is why this runs on the AsyncTask's background thread and not
		 * on the UI thread.
		 */
		@Override
		protected CloudOperationData doInBackground(CloudOperationData... opDatas) { // Async
																						// Method

			CloudOperationData opData = opDatas[0];

			/*
			 * This does an explicit sync IF we recently requested access.
			 */
			if (mShouldAttemptFirstSync) {
				Drive.DriveApi
						.requestSync(mGoogleApiClient).await();
			}

			// Filters on exact title equality among the app folder's direct children, newest first.
			Query query = new Query.Builder()
					.addFilter(
							Filters.eq(SearchableField.TITLE, opData.FileName))
					.setSortOrder(new SortOrder.Builder()
							.addSortDescending(SortableField.MODIFIED_DATE).build())
					.build();

			final DriveFolder appRoot = Drive.DriveApi
					.getAppFolder(mGoogleApiClient);
			DriveApi.MetadataBufferResult metadataBufferResult = appRoot
					.queryChildren(mGoogleApiClient, query).await();

			AndroidLogger.Log(LOG_TAG, "API load buffer fetched");

			// A failed query stores the status message, which onPostExecute reports as a sync error.
			if (!metadataBufferResult.getStatus().isSuccess()) {
				// problem encountered while querying for the file
				AndroidLogger.Log(LOG_TAG, "query failed");
				opData.FailOpWithErrorMessage(metadataBufferResult.getStatus()
						.getStatusMessage());
			} else {
				MetadataBuffer metadataBuffer = metadataBufferResult
						.getMetadataBuffer();
				if (metadataBuffer.getCount() > 0) { // file exists
					AndroidLogger.Log(LOG_TAG,"file found");
					// If several files share the title, the first entry in the result buffer, the
					// most recently modified, is read.
					DriveId existingFileDriveID = metadataBuffer.get(0)
							.getDriveId();
					AndroidLogger.Log(LOG_TAG,"background downloading file");
					if (!mGoogleApiClient.isConnected()) {
						AndroidLogger.Log(LOG_TAG, "client not connected");
						opData.FailOpWithErrorMessage("client not connected");
					} else {
						DriveFile file = existingFileDriveID.asDriveFile();
						DriveApi.DriveContentsResult driveContentsResult = file
								.open(mGoogleApiClient,
										DriveFile.MODE_READ_ONLY, null).await();
						if (!driveContentsResult.getStatus().isSuccess()) {
							// file can't be opened, record the error
							opData.FailOpWithErrorMessage(driveContentsResult
									.getStatus().getStatusMessage());

						} else {
							// DriveContents object contains pointers
							// to the actual byte stream
							DriveContents contents = driveContentsResult
									.getDriveContents();
							// Read the file data
							try {
								// Copies the stream in 1024-byte chunks. For example, a 2500-byte
								// file could arrive as reads of 1024, 1024 and 452 bytes before
								// read returns -1.
								ByteArrayOutputStream baos = new ByteArrayOutputStream();

								byte[] buffer = new byte[1024];

								InputStream stream = contents.getInputStream();
								int bytesRead = 0;

								while ((bytesRead = stream.read(buffer, 0,
										buffer.length)) != -1) {
									baos.write(buffer, 0, bytesRead);
								}
								baos.flush();
								opData.Data = baos.toByteArray();
								// Success is set only when the whole stream was read; an
								// IOException records its message instead.
								opData.Success = true;

							} catch (IOException e) {
								AndroidLogger.LogError(LOG_TAG, e.getMessage());
								opData.FailOpWithErrorMessage(e.getMessage());
							}
							// Discarding releases the read-only contents without committing
							// anything, on both the success path and the IOException path.
							contents.discard(mGoogleApiClient);
							AndroidLogger.Log(LOG_TAG, "content loaded with bytes: " + (opData.Data == null ? 0: opData.Data.length));
						}
					}
				} else {
					AndroidLogger.Log(LOG_TAG, "file not found");
					// A missing file counts as success with Data null, which Unity receives as an
					// empty string.
					opData.Success = true;
				}
				metadataBuffer.release();
			}
			return opData;
		}

		@Override
		protected void onPostExecute(CloudOperationData result) {
			super.onPostExecute(result);
			// Unity messages carry only strings, so the bytes travel as Base64, where every 3
			// input bytes become 4 characters; Base64.DEFAULT also inserts line breaks. A failed
			// load is reported like a failed save.
			String unityDataString = "";
			if (result.Data != null)
				unityDataString = Base64.encodeToString(result.Data,
						Base64.DEFAULT);

			if (result.Success) {
				UnityPlayer.UnitySendMessage("pfCloudBridge", "OnCloudLoadCompleted", unityDataString);
			} else {
				UnityPlayer.UnitySendMessage("pfCloudBridge", "OnCloudSyncError",  "Creatrues data syncing FAILED with error: " + (result.ErrorMsg == null ? "" : result.ErrorMsg));
			}
		}
	}

	/**
	 * Writes the bytes into fresh Drive contents, then creates a file with that title in the app
	 * folder.
	 */
	private final class SaveFileAsyncTask extends
			AsyncTask<CloudOperationData, Integer, CloudOperationData> {
		@Override
		protected CloudOperationData doInBackground(CloudOperationData... opDatas) { // Async
																						// Method

			CloudOperationData opData = opDatas[0];

			// newDriveContents gives an empty buffer that is not attached to any file; it becomes
			// a file only when it is passed to createFile below.
			DriveApi.DriveContentsResult driveContentsResult = Drive.DriveApi
					.newDriveContents(mGoogleApiClient).await();
			AndroidLogger.Log(LOG_TAG, "API save content result fetched");

			if (!driveContentsResult.getStatus().isSuccess()) {
				opData.FailOpWithErrorMessage(driveContentsResult.getStatus()
						.getStatusMessage());
				return opData;
			} else {
				OutputStream outputStream = driveContentsResult
						.getDriveContents().getOutputStream();
				BufferedOutputStream writerStream = new BufferedOutputStream(
						outputStream);
				// submit the data to the driveContents object here
				try {
					// Closing the buffered stream flushes everything into the Drive contents'
					// output stream before createFile commits them.
					writerStream.write(opData.Data);
					writerStream.flush();
					writerStream.close();
				} catch (IOException e) {
					AndroidLogger.LogError(LOG_TAG, e.getMessage());
					opData.FailOpWithErrorMessage(e.getMessage());
					return opData;
				}

				// Create the file in the app folder
				MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
						.setTitle(opData.FileName).setMimeType("text/plain")
						.build();

				// createFile adds a new file each time rather than replacing an earlier file of
				// the same title.
				final DriveFolder appRoot = Drive.DriveApi
						.getAppFolder(mGoogleApiClient);
				DriveFolder.DriveFileResult saveFileResult = appRoot
						.createFile(mGoogleApiClient, changeSet,
								driveContentsResult.getDriveContents()).await();
				if (saveFileResult.getStatus().isSuccess()) {
					opData.Success = true;
				} else {
					// problem encountered while trying to save the file
					opData.FailOpWithErrorMessage(saveFileResult.getStatus()
							.getStatusMessage());
				}
			}
			return opData;
		}

		@Override
		protected void onPostExecute(CloudOperationData result) {
			super.onPostExecute(result);
			// ErrorMsg can be null, for example when a status carried no message, so it is
			// replaced with an empty string.
			if (result.Success) {
				UnityPlayer.UnitySendMessage( "pfCloudBridge",  "OnCloudSaveCompleted", "true");
			} else {
				UnityPlayer.UnitySendMessage("pfCloudBridge", "OnCloudSyncError",  "Creatrues data syncing FAILED with error: " + (result.ErrorMsg == null ? "" : result.ErrorMsg));
			}
		}
	}
}
