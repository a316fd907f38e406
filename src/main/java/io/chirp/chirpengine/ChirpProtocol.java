/*
 * Holds the chirp protocol parameters on the Java side and pushes them to native code in one call.
 * The no-argument constructor fills in a fixed default set, the long constructor takes every
 * value, and the getters and setters only read or change this object. Nothing reaches the engine
 * until setProtocol sends all sixteen fields through ChirpProtocolJNI.set_protocol, so setter
 * calls made afterwards have no effect there until setProtocol runs again. ChirpEngine.start
 * always installs a new default instance.
 */
package io.chirp.chirpengine;

public class ChirpProtocol {
    /**
     * Sent as the first argument of set_protocol; the default is tfb.v6.
     */
    private String name;

    /**
     * Stored without range checks, like every numeric field in this class; the default is 8.
     */
    private int symbolBits;

    /**
     * Default 130; sent to native code beside parityLength, and neither value is checked against
     * the other.
     */
    private int messageLength;

    /**
     * Default 70; set and stored independently of messageLength.
     */
    private int parityLength;

    /**
     * Default 1500.0f; used together with interval, the spacing between symbol frequencies.
     */
    private float baseFrequency;

    /**
     * Default 46.0f.
     */
    private float interval;

    /**
     * Default 2048; any int value is accepted.
     */
    private int fftSize;

    /**
     * Seconds per frontdoor note; the default 0.24f is three times the 0.08f message note length.
     */
    private float frontdoorNoteLength;

    /**
     * Seconds per message note; default 0.08f.
     */
    private float messageNoteLength;

    /**
     * Envelope attack in seconds; default 0.01f.
     */
    private float envAttack;

    /**
     * Envelope release in seconds; the default 0.02f is twice the attack.
     */
    private float envRelease;

    /**
     * Default 0.0f, so the default protocol applies no frequency smoothing.
     */
    private float portamento;

    /**
     * Default 0.01f seconds.
     */
    private float messageSilenceLength;

    /**
     * Declared after messageSilenceLength here, but it comes first in both the constructor and the
     * set_protocol argument lists.
     */
    private float frontdoorSilenceLength;

    /**
     * Stored by reference: the constructor, setter and getter all share the caller's array, so
     * later changes to its elements change what setProtocol sends.
     */
    private int[] frontdoor;

    /**
     * Sent separately from frontdoor, and nothing here derives or checks it, so keep it equal to
     * frontdoor.length, as the default pair of two symbols with length 2 does.
     */
    private int frontdoorLength;

    /**
     * Constructs a ChirpProtocol object with the default protocol parameters.
     */
    public ChirpProtocol() {
        // These values are hard-coded rather than read from the ChirpProtocolJNI default_*
        // methods, so they can differ from the native defaults.
        name = "tfb.v6";
        symbolBits = 8;
        messageLength = 130;
        parityLength = 70;
        baseFrequency = 1500.0f;
        interval = 46.0f;
        fftSize = 2048;
        frontdoorNoteLength = 0.24f;
        messageNoteLength = 0.08f;
        envAttack = 0.01f;
        envRelease = 0.02f;
        portamento = 0.0f;
        messageSilenceLength = 0.01f;
        frontdoorSilenceLength = 0.08f;
        frontdoor = new int[]{38, 15};
        frontdoorLength = 2;
    }

    /**
     * Constructs a ChirpProtocol object with custom protocol parameters.
     */
    public ChirpProtocol(String name,
                         int symbolBits,
                         int messageLength,
                         int parityLength,
                         float baseFrequency,
                         float interval,
                         int fftSize,
                         float frontdoorNoteLength,
                         float messageNoteLength,
                         float envAttack,
                         float envRelease,
                         float portamento,
                         float frontdoorSilenceLength,
                         float messageSilenceLength,
                         int[] frontdoor,
                         int frontdoorLength) {
        // Every argument is stored as given, without validation. Because frontdoorSilenceLength
        // comes before messageSilenceLength among several adjacent floats, swapped arguments still
        // compile unnoticed.
        this.name = name;
        this.symbolBits = symbolBits;
        this.messageLength = messageLength;
        this.parityLength = parityLength;
        this.baseFrequency = baseFrequency;
        this.interval = interval;
        this.fftSize = fftSize;
        this.frontdoorNoteLength = frontdoorNoteLength;
        this.messageNoteLength = messageNoteLength;
        this.envAttack = envAttack;
        this.envRelease = envRelease;
        this.portamento = portamento;
        this.frontdoorSilenceLength = frontdoorSilenceLength;
        this.messageSilenceLength = messageSilenceLength;
        this.frontdoor = frontdoor;
        this.frontdoorLength = frontdoorLength;
    }

    /**
     * Internal use only
     */
    protected void setProtocol() {
        // Arguments follow the exact order of ChirpProtocolJNI.set_protocol. Since many
        // neighbouring parameters share a type, a reordering here would silently hand values to
        // the wrong native parameters.
        ChirpProtocolJNI.set_protocol(name, symbolBits, messageLength, parityLength, baseFrequency,
                interval, fftSize, frontdoorNoteLength, messageNoteLength, envAttack, envRelease,
                portamento, frontdoorSilenceLength, messageSilenceLength, frontdoor, frontdoorLength);
    }

    /**
     * Internal use only
     */
    protected static void unsetProtocol() {
        // Static, so it acts on native engine state rather than on any instance;
        // ChirpEngine.unsetProtocol reaches native code through here.
        ChirpProtocolJNI.unset_protocol();
    }

    /**
     * The name of this protocol
     * @return The name of this protocol
     */
    public String getName() {
        return name;
    }

    /**
     * Set the name of this protocol
     * @param name The name of this protocol
     */
    public void setName(String name) {
        // Like every setter here, this changes only this object; setProtocol has to run again
        // before the engine uses the new value.
        this.name = name;
    }

    /**
     * The number of bits in each symbol
     * @return The number of bits per symbol
     */
    public int getSymbolBits() {
        return symbolBits;
    }

    /**
     * Set the number of bits per symbol
     * @param symbolBits The number of bits per symbol
     */
    public void setSymbolBits(int symbolBits) {
        this.symbolBits = symbolBits;
    }

    /**
     * The length of the message in symbols, excluding error correction
     * @return The length of the message in symbols, excluding error correction
     */
    public int getMessageLength() {
        return messageLength;
    }

    /**
     * Set the length of the message in symbols, excluding error correction
     * @param messageLength The length of the message in symbols, excluding error correction
     */
    public void setMessageLength(int messageLength) {
        this.messageLength = messageLength;
    }

    /**
     * The length of the message in symbols, including error correction
     * @return The length of the message in symbols, including error correction
     */
    public int getParityLength() {
        return parityLength;
    }

    /**
     * Set the length of the message in symbols, including error correction
     * @param parityLength The length of the message in symbols, including error correction
     */
    public void setParityLength(int parityLength) {
        // Neither this setter nor setMessageLength adjusts the other value.
        this.parityLength = parityLength;
    }

    /**
     * The frequency of the first symbol in the chirp
     * @return The frequency of the first symbol in the chirp
     */
    public float getBaseFrequency() {
        return baseFrequency;
    }

    /**
     * Set the frequency of the first symbol in the chirp
     * @param baseFrequency The frequency of the first symbol in the chirp
     */
    public void setBaseFrequency(float baseFrequency) {
        this.baseFrequency = baseFrequency;
    }

    /**
     * The frequency between symbols in the chirp
     * @return The frequency between symbols in the chirp
     */
    public float getInterval() {
        return interval;
    }

    /**
     * Set the frequency between symbols in the chirp
     * @param interval The frequency between symbols in the chirp
     */
    public void setInterval(float interval) {
        this.interval = interval;
    }

    /**
     * The fftSize used for decoding each symbol.
     * @return The fftSize used for decoding each symbol.
     */
    public int getFftSize() {
        return fftSize;
    }

    /**
     * Set the fftSize used for decoding each symbol.
     * @param fftSize The fftSize used for decoding each symbol.
     */
    public void setFftSize(int fftSize) {
        this.fftSize = fftSize;
    }

    /**
     * The length of time in seconds taken to play each symbol of the frontdoor
     * @return The length of time in seconds taken to play each symbol of the frontdoor
     */
    public float getFrontdoorNoteLength() {
        return frontdoorNoteLength;
    }

    /**
     * Set the length of time in seconds taken to play each symbol of the frontdoor
     * @param frontdoorNoteLength The length of time in seconds taken to play each symbol of the frontdoor
     */
    public void setFrontdoorNoteLength(float frontdoorNoteLength) {
        // Frontdoor and message note lengths are set independently, so the default three-to-one
        // ratio is not kept by the setters.
        this.frontdoorNoteLength = frontdoorNoteLength;
    }

    /**
     * The length of time in seconds taken to play each symbol of the message
     * @return The length of time in seconds taken to play each symbol of the message
     */
    public float getMessageNoteLength() {
        return messageNoteLength;
    }

    /**
     * Set the length of time in seconds taken to play each symbol of the message
     * @param messageNoteLength The length of time in seconds taken to play each symbol of the message
     */
    public void setMessageNoteLength(float messageNoteLength) {
        this.messageNoteLength = messageNoteLength;
    }

    /**
     * The length of time (in seconds) taken for the ASR envelope to reach full amplitude
     * @return The length of time (in seconds) taken for the ASR envelope to reach full amplitude
     */
    public float getEnvAttack() {
        return envAttack;
    }

    /**
     * Set the length of time (in seconds) taken for the ASR envelope to reach full amplitude
     * @param envAttack The length of time (in seconds) taken for the ASR envelope to reach full amplitude
     */
    public void setEnvAttack(float envAttack) {
        this.envAttack = envAttack;
    }

    /**
     * The length of time (in seconds) taken for the ASR envelope to return to 0 amplitude
     * @return The length of time (in seconds) taken for the ASR envelope to return to 0 amplitude
     */
    public float getEnvRelease() {
        return envRelease;
    }

    /**
     * Set the length of time (in seconds) taken for the ASR envelope to return to 0 amplitude
     * @param envRelease The length of time (in seconds) taken for the ASR envelope to return to 0 amplitude
     */
    public void setEnvRelease(float envRelease) {
        this.envRelease = envRelease;
    }

    /**
     * The length (in seconds) of the portamento (smoothing) applied to the frequency for each note
     * @return The length (in seconds) of the portamento (smoothing) applied to the frequency for each note
     */
    public float getPortamento() {
        return portamento;
    }

    /**
     * Set the length (in seconds) of the portamento (smoothing) applied to the frequency for each note
     * @param portamento The length (in seconds) of the portamento (smoothing) applied to the frequency for each note
     */
    public void setPortamento(float portamento) {
        this.portamento = portamento;
    }

    /**
     * The length of time (in seconds) of silence between notes of the frontdoor
     * @return The length of time (in seconds) of silence between notes of the frontdoor
     */
    public float getFrontdoorSilenceLength() {
        return frontdoorSilenceLength;
    }

    /**
     * Set the length of time (in seconds) of silence between notes of the frontdoor
     * @param frontdoorSilenceLength The length of time (in seconds) of silence between notes of the frontdoor
     */
    public void setFrontdoorSilenceLength(float frontdoorSilenceLength) {
        this.frontdoorSilenceLength = frontdoorSilenceLength;
    }

    /**
     * The symbols of the frontdoor
     * @return The symbols of the frontdoor
     */
    public int[] getFrontdoor() {
        // Returns the stored array itself, so a caller can change this protocol's frontdoor
        // through it.
        return frontdoor;
    }

    /**
     * Set the symbols of the frontdoor
     * @param frontdoor The symbols of the frontdoor
     */
    public void setFrontdoor(int[] frontdoor) {
        // Does not update frontdoorLength, so set both together.
        this.frontdoor = frontdoor;
    }

    /**
     * The length of the frontdoor
     * @return The length of the frontdoor
     */
    public int getFrontdoorLength() {
        return frontdoorLength;
    }

    /**
     * Set the length of the frontdoor
     * @param frontdoorLength The length of the frontdoor
     */
    public void setFrontdoorLength(int frontdoorLength) {
        // Changing this alone leaves it out of step with frontdoor.length.
        this.frontdoorLength = frontdoorLength;
    }

    /**
     * The length of time (in seconds) of silence between notes of the message
     * @return The length of time (in seconds) of silence between notes of the message
     */
    public float getMessageSilenceLength() {
        return messageSilenceLength;
    }

    /**
     * Set the length of time (in seconds) of silence between notes of the message
     * @param messageSilenceLength The length of time (in seconds) of silence between notes of the message
     */
    public void setMessageSilenceLength(float messageSilenceLength) {
        this.messageSilenceLength = messageSilenceLength;
    }
}
