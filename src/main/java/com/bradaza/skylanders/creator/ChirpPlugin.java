/*
 * Wraps one ChirpSDK instance for Unity. Instantiate builds the shared ChirpPlugin, whose
 * constructor creates the SDK with the current Unity activity and registers a listener. Listen and
 * StopListening start and stop audio listening. Each listener event is forwarded to the Unity
 * object ChirpPluginObject, and the values of a heard message are joined into one string.
 */
package com.bradaza.skylanders.creator;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import io.chirp.sdk.ChirpSDK;
import io.chirp.sdk.ChirpSDKListener;
import io.chirp.sdk.boundary.ChirpAudioState;
import io.chirp.sdk.model.Chirp;
import io.chirp.sdk.model.ChirpError;

public class ChirpPlugin {

	
	/**
	 * Created only by Instantiate; Unity calls Listen and StopListening on this instance.
	 */
	public static ChirpPlugin Instance = null;
    private ChirpSDK m_Chirp;
    
    private final static String CHIRP_APP_KEY = "YOUR_CHIRP_APP_KEY";
    private final static String CHIRP_APP_SECRET = "YOUR_CHIRP_APP_SECRET";

    
    public ChirpPlugin()
    {
    		
	    m_Chirp = new ChirpSDK(UnityPlayer.currentActivity, CHIRP_APP_KEY, CHIRP_APP_SECRET);
	    m_Chirp.setListener(new ChirpSDKListener() {
	        // Joins the message values with underscores and no trailing separator: [12, 5, 30]
	        // becomes 12_5_30, and an empty message sends an empty string.
	        public void onChirpHeard( Chirp chirpData) {

	            Log.d("Heard Chirp!", "Data follows...");	            

	            String identifierCS = "";
	            
	            int[] chirpIdentifierData = chirpData.getMessage();
	        	
	      
	        	for(int i = 0; i < chirpIdentifierData.length; i++)
	        	{
	        		Log.d("" + i, "" + chirpIdentifierData[i]);
	        		identifierCS += chirpIdentifierData[i];
	        		if(i != chirpIdentifierData.length - 1)
	        		{
	        			identifierCS += "_";
	        		}
	        	}
	        	
	        	Log.e("Chirp data packed.", identifierCS);
	        	
	        	UnityPlayer.UnitySendMessage("ChirpPluginObject", "ChirpCompletion_CALLBACK", identifierCS);	        		            

	        }

	        public void onChirpError( ChirpError chirpError) {
	             Log.d("Chirp Listen Error.", chirpError.getMessage());
	             UnityPlayer.UnitySendMessage("ChirpPluginObject", "ChirpError_CALLBACK", chirpError.getMessage());
	        }
	        
	        @Override
	        public void onChirpHearFailed() {
	        	//Printing the error to the ddms log, can be viewed via adb in 
	        	//the android studio console
	        	Log.d("Chirp failed!", "Chirp could not decode the message contents.");
	             // Reuses the error callback with a fixed message, so Unity handles decode
	             // failures the same way as onChirpError.
	             UnityPlayer.UnitySendMessage("ChirpPluginObject", "ChirpError_CALLBACK", "Chirp failed for an unknown reason.");
	        }
	        
	        @Override
	        public void onChirpHearStarted() {
	        	//Printing to the ddms log, can be viewed via adb in 
	        	//the android studio console
	        	Log.d("Hearing Chirp!", "Waiting for chirp to finish...");
	             // Sent when reception begins, before the heard callback or the failure callback
	             // arrives.
	             UnityPlayer.UnitySendMessage("ChirpPluginObject", "ChirpReceiving_CALLBACK", "Receiving");
	        }
	        
	    });
    	
    	
    	
    	
    }
    
    /**
     * Creates the plugin only on the first call, yet logs and sends ChirpInitialized_CALLBACK on
     * every call.
     */
    public static void Instantiate()
    {
    	if(Instance == null)
    		Instance = new ChirpPlugin();
    	Log.d("Chirp initialized.", "You can now use Listen() to listen for chirps.");
        UnityPlayer.UnitySendMessage("ChirpPluginObject", "ChirpInitialized_CALLBACK", "Initialized");
    }

    public void Listen()
    {  	  

    	 // start only begins listening; what is heard arrives later through the listener
    	 // callbacks.
    	 if ( m_Chirp != null ) {

             //start listening
             m_Chirp.start();

             Log.d("Chirp listening.", "The system is ready to receive incoming Chirps.");

         } else {

             Log.d("Cannot start Listen.", "Chirp has not been initialized.  Please call Init() before listening.");

         }
    	 
    	 Log.d("Listen Called...", "The listen function has been reached");
    }
    
    public void StopListening()
    {
    	if(m_Chirp != null)
    	{
    		// stop is called only when the audio state is anything other than stopped; otherwise
    		// the call just logs.
    		if(m_Chirp.getChirpAudioState() != ChirpAudioState.ChirpAudioStateStopped)
    		{
    			Log.d("Stopping Listen.", "Start listening again before playing a chirp.");
    			m_Chirp.stop();
    		}
    		else
    			Log.d("Cannot stop listening.", "Chirp is already not listening.");
    	}
    	else
    		Log.d("Chirp not initialized", "Could not stop chirp as it was not initialized.");
    	
    	
    	
    	Log.d("Stop Called...", "The stop function has been reached");
    }
    
    
}
