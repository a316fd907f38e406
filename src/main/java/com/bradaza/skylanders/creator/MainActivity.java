/*
 * Extends the Unity player activity with image sharing, launch-URL access and the routing of
 * activity results. ShareImageWithContent writes the image to app-specific external storage and
 * opens a share chooser. Its result, or an immediate failure, comes back through onActivityResult
 * and reaches pfSharingBridge as OnShareCompleted. Every other activity result is forwarded to
 * each still-living fragment recorded by onAttachFragment, which is how AndroidCloudBridge
 * receives its connection-resolution results.
 */
package com.bradaza.skylanders.creator;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Weak references keep this list from holding fragments alive; onActivityResult reads it
     * through getActiveFragments.
     */
    List<WeakReference<Fragment>> mFragList = new ArrayList<WeakReference<Fragment>>();
    private String _newIntentURL = null;
    static final int SHARING_INTENT_REQUEST_CODE = 1;
    static final String  TEMP_IMG_FILE_NAME     = "tmpShareImg.jpg";
    static final String  TEMP_IMG_FILE_SUB_DIR  = "images";
    /**
     * Computed in int arithmetic as 41,943,040 bytes, which fits before it is widened to long.
     */
    static final long    RESERVE_MIN_DISK_SPACE = 40*1024 * 1024;   // at least 40MB should stay free

    public void ShareImageWithContent(byte[] imgData, String content)
    {
        Log.d("Unity", "In share method");

        File tmpDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // The && skips the space check when storage is not mounted. With a 2 MiB image,
        // checkFreeSpace needs at least 2,097,152 + 41,943,040 = 44,040,192 free bytes.
        if ( isExternalStorageWritable() && checkFreeSpace(tmpDir, imgData.length, RESERVE_MIN_DISK_SPACE) ) {

            Log.d("Unity", "data size: " + imgData.length);
            File tmpFile = new File(tmpDir, TEMP_IMG_FILE_NAME);
            // The file name is fixed, so each share overwrites the previous image.
            try (FileOutputStream out = new FileOutputStream(tmpFile)) {
                out.write(imgData);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("Unity", "error: " + e.getMessage());
                onActivityResult(SHARING_INTENT_REQUEST_CODE, Activity.RESULT_CANCELED, null);
                return;
            }

            Log.d("Unity", "creating uri");

            Log.d("Unity", "done saving image");
            Uri uri = Uri.fromFile(tmpFile);

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
            sharingIntent.setType("image/*");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            Log.d("Unity", "done constructing intent");
            startActivityForResult(Intent.createChooser(sharingIntent, "Share via"), SHARING_INTENT_REQUEST_CODE);
        } else {
            // report failure intent
            onActivityResult(SHARING_INTENT_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Unity", "on activity received in main activity");
        // Request code 1 is claimed here and never forwarded, so fragments must start their
        // activities with other codes.
        if(requestCode == SHARING_INTENT_REQUEST_CODE)
        {
            // pass the result to unity
            UnityPlayer.UnitySendMessage( "pfSharingBridge",  "OnShareCompleted",  (resultCode == Activity.RESULT_OK) ? "true" : "false");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // pass result to all the fragments
            for(Fragment f: this.getActiveFragments()){
                Log.d("Unity", "on routing onactivityresult to fragment");
                f.onActivityResult(requestCode,resultCode,data);
            }
        }
    }

    public String GetURL()
    {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if(data == null)
            return null;
        return data.toString();
    }

    /**
     * Returns the stored URL once and clears it, so a second call returns null until the URL is
     * set again.
     */
    public String PopNewIntentURL()
    {
        String retURL = _newIntentURL;
        _newIntentURL = null;
        return retURL;
    }

    @Override
    protected void onNewIntent (Intent intent)
    {
        Uri data = intent.getData();
        _newIntentURL = (data == null) ? null : data.toString();
    }

    @Override
    public void onAttachFragment (Fragment fragment)
    {
        Log.d("Unity", "on attach fragment");
        mFragList.add(new WeakReference<Fragment>(fragment));
    }

    /**
     * Builds a fresh list of fragments whose references have not been cleared; cleared entries
     * stay in mFragList but are skipped.
     */
    public List<Fragment> getActiveFragments() {
        ArrayList<Fragment> ret = new ArrayList<Fragment>();

        for(WeakReference<Fragment> ref : mFragList) {
            Fragment f = ref.get();
            if(f != null) {
                ret.add(f);
            }
        }
        return ret;
    }
    
    /* Checks if external storage is available for read and write */
    private boolean isExternalStorageWritable() {
        // Only MEDIA_MOUNTED counts as writable, so a read-only mount returns false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /*
     * reservedSpace is the minimum amount of free disk space that should
     * be maintained.
     */
    public boolean checkFreeSpace(File f, long sizeRequired, long reservedSpace) {

        // getFreeSpace returns 0 when the path names no partition, so such a directory fails the
        // check.
        long freeSpace = f.getFreeSpace();
        return (freeSpace >= (sizeRequired + reservedSpace));

    }
}
