/*
 * Public entry point of the SDK. The constructor builds a Dagger object graph from six modules,
 * creates a ChirpSDKDelegator, fills its injected fields and initialises it. Every other instance
 * method forwards to that delegator, adding only the stored Context for create and read. The graph
 * and the delegator are both static, so constructing a second ChirpSDK replaces them for every
 * existing instance and for getChirpSDKDelegator.
 */
package io.chirp.sdk;

import android.content.Context;

import dagger.ObjectGraph;

import io.chirp.injection.modules.AnalyticsTrackerModule;
import io.chirp.injection.modules.AndroidComponentsModule;
import io.chirp.injection.modules.ChirpApiModule;
import io.chirp.injection.modules.ChirpAudioManagerModule;
import io.chirp.injection.modules.ConnectivityAdapterModule;
import io.chirp.injection.modules.UserManagerModule;
import io.chirp.sdk.boundary.ChirpAudioState;
import io.chirp.sdk.model.Chirp;
import io.chirp.sdk.model.ChirpStreamingMode;

import java.util.LinkedList;
import java.util.List;

public class ChirpSDK {

    private Context context;
    /**
     * Static and overwritten by each constructor call, so all instances forward to the delegator
     * built last.
     */
    private static ChirpSDKDelegator delegator;
    private static ObjectGraph objectGraph;

    public ChirpSDK(Context context, String appKey, String appSecret) {
        this.context = context;

        List<Object> modules = getModules(context, appKey, appSecret);

        // Dagger uses the module instances passed here, which is how the Context and the app key
        // and secret reach the providers.
        objectGraph = ObjectGraph.create(modules.toArray());
        delegator = new ChirpSDKDelegator();
        // Injection has to come before init, because init immediately calls chirpApi, userManager
        // and chirpAudioManager; the delegator can be injected only because
        // AndroidComponentsModule lists it.
        objectGraph.inject(delegator);
        delegator.init(context);
    }

    private List<Object> getModules(Context context, String appKey, String appSecret) {
        List<Object> modules = new LinkedList<Object>();
        // AndroidComponentsModule also names the other modules in its includes; passing instances
        // here supplies the Context and credentials that only these objects carry.
        modules.add(new AndroidComponentsModule());
        modules.add(new UserManagerModule(context));
        modules.add(new ChirpAudioManagerModule(context));
        modules.add(new ChirpApiModule(appKey, appSecret));
        modules.add(new AnalyticsTrackerModule(context));
        modules.add(new ConnectivityAdapterModule());
        return modules;
    }

    /**
     * Returns null until a ChirpSDK has been constructed.
     */
    public static ChirpSDKDelegator getChirpSDKDelegator() {
        return delegator;
    }

    /**
     * Adds a listener object you want to receive notifications about relevant chirp events.
     *
     * @param chirpSDKListener the listening object
     */
    public void setListener(ChirpSDKListener chirpSDKListener) {
        // Appends rather than replaces: each call adds another listener, and every registered
        // listener receives each notification.
        delegator.setObserver(chirpSDKListener);
    }

    /**
     * Add an AudioBufferListener to this sdk instance. The listener will be notified with all the pcm audio data.
     *
     * @param audioBufferListener the listener
     */
    public void addAudioBufferListener(AudioBufferListener audioBufferListener) {
        delegator.addAudioBufferListener(audioBufferListener);
    }

    /**
     * Remove an AudioBufferListener from this sdk instance.
     *
     * @param audioBufferListener the listener
     */
    public void removeAudioBufferListener(AudioBufferListener audioBufferListener) {
        delegator.removeAudioBufferListener(audioBufferListener);
    }

    /**
     * Register a new Chirp with the Chirp backend. A callback is called with the details of the created chirp when the operation is complete.
     *
     * @param chirp    the Chirp object you wish to create
     * @param callback the object you want to receive the callback.
     */
    public void create(Chirp chirp, CallbackCreate callback) {
        // Returns at once, because the delegator queues a CreateScenario holding the callback on
        // its background executor.
        delegator.create(context, chirp, callback);
    }

    /**
     * Get full details for a Chirp. A callback is called with the full details of the chirp when the operation is complete.
     *
     * @param chirp    the Chirp object you wish to read details for.
     * @param callback the object you want to receive the callback.
     */
    public void read(Chirp chirp, CallbackRead callback) {
        delegator.read(context, chirp, callback);
    }

    /**
     * This method starts listening to the microphone. Your class will be notified if a Chirp is detected via {@link io.chirp.sdk.ChirpSDKListener#onChirpHeard(io.chirp.sdk.model.Chirp)}.
     * You <b>MUST</b> call {@link io.chirp.sdk.ChirpSDK#stop()} if you wish to stop listening.
     *
     * @throws IllegalStateException if the chirp engine cannot be started.
     */
    public void start() throws IllegalStateException {
        // Each call starts a new processing thread and a new audio thread.
        delegator.startListening();
    }

    /**
     * This method stops listening to the microphone.
     */
    public void stop() {
        delegator.stopListening();
    }

    /**
     * This method sends a defined series of audio chirps.
     *
     * @param chirp the Chirp object with the chirp identifier you wish to send.
     */
    public void chirp(Chirp chirp) {
        delegator.play(chirp);
    }

    /**
     * This method starts streaming a defined series of audio chirps.
     *
     * @param chirp the Chirp object with the chirp identifier you wish to send in a streaming mode
     */
    public void startStreaming(Chirp chirp) {
        // Uses the interval set by setStreamingInterval at the time of this call; a later change
        // does not reach a stream that is already running.
        delegator.playRepeating(chirp);
    }

    /**
     * This method stops a streaming chirp
     */
    public void stopStreaming() {
        // Does nothing when no stream is running.
        delegator.stopRepeating();
    }

    /**
     * Sets the interval between each repeated chirp
     *
     * @param intervalMS
     *            the interval in milliseconds between each chirp
     */
    public void setStreamingInterval(long intervalMS) {
        delegator.setRepeatIntervalMS(intervalMS);
    }

    /**
     * Sets the SDK behaviour when chirping. The default is {@link io.chirp.sdk.model.ChirpStreamingMode#ChirpStreamingModeOff}
     *
     * @param chirpStreamingMode the desired chirp streaming mode
     */
    public void setStreamingMode(ChirpStreamingMode chirpStreamingMode) {
        // The delegator only stores this value and returns it from getStreamMode; chirp and
        // startStreaming do not read it.
        delegator.setStreamMode(chirpStreamingMode);
    }

    /**
     * Returns the current streaming mode.
     *
     * @return the current streaming mode
     */
    public ChirpStreamingMode getStreamMode() {
        return delegator.getChirpStreamingMode();
    }

    /**
     *
     * @return return the current audio state
     */
    public ChirpAudioState getChirpAudioState() {
        // Reports chirping while a stream started by startStreaming has not been stopped,
        // regardless of the engine's own state.
        return delegator.getChirpAudioState();
    }

    /**
     *
     * @return Chirp SDK version string
     */
    public static String getVersion() {
        return ChirpSDKDelegator.getVersion();
    }

    /**
     * Enable SDK logging
     */
    public void enableLogs() {
        delegator.enableLogs();
    }
}
