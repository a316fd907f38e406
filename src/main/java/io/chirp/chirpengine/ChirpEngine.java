/*
 * Static facade over the native audio engine: it starts and stops the engine, feeds audio sample
 * buffers in and out, and plays chirps. Native code calls back into onChirpReceived and
 * onChirpFrontdoorReceived. Those report to one shared ChirpEngineObserver and an optional
 * ChirpEngineErrorObserver, both kept in static fields. Because start always installs a fresh
 * default ChirpProtocol, any other protocol has to be set after start.
 */
package io.chirp.chirpengine;

import io.chirp.logs.LogManager;

public class ChirpEngine {

    /**
     * Read once from native code during class initialisation, which also loads the native library
     * through ChirpEngineJNI; if that load failed, this call throws UnsatisfiedLinkError.
     */
    public static final int BUFFER_SIZE = ChirpEngineJNI.engine_buffer_size();

    static ChirpEngineObserver observer;
    private static ChirpEngineErrorObserver errorObserver;


    public static void start()
    {
        // Sets the default ChirpProtocol when the engine starts.
        setProtocol(new ChirpProtocol());
        ChirpEngineJNI.engine_start();
    }

    public static void stop()
    {
        ChirpEngineJNI.engine_stop();
    }

    static void setProtocol(ChirpProtocol protocol) {
        protocol.setProtocol();
    }

    static void unsetProtocol() {
        ChirpProtocol.unsetProtocol();
    }

    public static void process_buffer_in(short[] buffer_in, int n_elem)
    {
        ChirpEngineJNI.process_buffer_in_shorts(buffer_in, n_elem);
    }

    public static void process_buffer_out(short[] buffer_out, int n_elem)
    {
        ChirpEngineJNI.process_buffer_out_shorts(buffer_out, n_elem);
    }

    public static void play_chirp(ChirpT chirp)
    {
        LogManager.writeLog("ChirpEngine play_chirp - identifier: " + chirp.getIdentifier());
        ChirpJNI.play_chirp(chirp.getPtr());
    }

    /**
     * Native code calls this with a chirp pointer and an error count. A pointer of 0 is ignored
     * entirely, so neither observer hears of it.
     */
    public static void onChirpReceived(long ptr, int errors)
    {
        LogManager.writeLog("ChirpEngine onChirpReceived - 0");
        if (ptr != 0)
        {
            // Wraps the existing native chirp rather than allocating a new one.
            ChirpT chirp = new ChirpT(ptr);

            LogManager.writeLog("ChirpEngine onChirpReceived ptr: " + chirp.getPtr());
            LogManager.writeLog("ChirpEngine onChirpReceived identifier: " + chirp.getIdentifier() + " errors: " + errors);

            // The error observer receives the error count before the decode result is checked,
            // whether or not decoding succeeded.
            notifyErrorObserverOnError(errors);

            LogManager.writeLog("ChirpEngine onChirpReceived passed to observer");

            // observer is used without a null check, so setListener must have been called before
            // native code delivers a chirp.
            if (chirp.getDecodeSuccess())
            {
                LogManager.writeLog("ChirpEngine getDecodeSuccess true");

                observer.onChirpReceived(chirp);
            }
            else
            {
                LogManager.writeLog("ChirpEngine getDecodeSuccess false");

                observer.onChirpDecodeFailed();
            }
        }
    }

    public static void onChirpFrontdoorReceived()
    {
        LogManager.writeLog("ChirpEngine onChirpFrontdoorReceived - 0");

        observer.onFrontDoorReceived();
        notifyErrorObserverOnFrontDoor();

        LogManager.writeLog("ChirpEngine onChirpFrontdoorReceived - 1");
    }

    static void notifyErrorObserverOnError(int errors) {
        if (errorObserver != null) {
            errorObserver.onChirpErrorReceived(errors);
        }
    }

    static void notifyErrorObserverOnFrontDoor() {
        if (errorObserver != null) {
            errorObserver.onChirpFrontDoorReceived();
        }
    }

    public static void setListener(ChirpEngineObserver observer)
    {
        ChirpEngine.observer = observer;
    }

    public static String getEngineVersion()
    {
        return ChirpEngineJNI.engine_version();
    }

    /**
     * Sets the listener for errors from the Chirp AudioEngine
     * @param observer The error observer.
     */
    static void setErrorListener(ChirpEngineErrorObserver observer) { errorObserver = observer; }

    static void enableListenToSelf(boolean enable) { ChirpEngineJNI.enable_listen_to_self(enable); }

    static void enablePlayThrough(boolean enable) { ChirpEngineJNI.enable_playthrough(enable); }

    public static int getEngineState() { return ChirpEngineJNI.engine_state(); }
}
