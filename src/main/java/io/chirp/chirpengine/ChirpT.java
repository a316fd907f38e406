/*
 * Wraps a native chirp held as a long pointer, and every operation and accessor forwards that
 * pointer to ChirpJNI, so no chirp data is held on the Java side. A chirp comes either from
 * allocating through new_chirp or from wrapping a pointer that native code hands to ChirpEngine.
 */
package io.chirp.chirpengine;

import java.util.Objects;

/**
 * A data object containing an encoded chirp.
 */
public class ChirpT {

    /*
     * ~~~~ Private Variables ~~~~
     */

    private long chirp_t_ptr;

    /*
     * ~~~~ Static Functions ~~~~
     */

    /**
     * Generates a new ChirpT object containing a chirp with a random payload.
     * @return The new ChirpT object.
     */
    public static ChirpT generateRandom()
    {
        // Allocates first, then fills that same native chirp with a random payload.
        ChirpT r = new ChirpT();
        ChirpJNI.generate_random_chirp(r.chirp_t_ptr);
        return r;
    }

    /*
     * ~~~~ Constructors ~~~~
     */

    /**
     * Constructs a ChirpT object.
     */
    public ChirpT()
    {
        super();

        chirp_t_ptr = ChirpJNI.new_chirp();
    }

    /**
     * Wraps an existing pointer without allocating; ChirpEngine uses this for received chirps.
     */
    public ChirpT(long ptr)
    {
        super();

        chirp_t_ptr = ptr;
    }

    /*
     * ~~~~ Public Functions ~~~~
     */

    public long getPtr()
    {
        return chirp_t_ptr;
    }

    /**
     * Encodes the data in a string into a chirp.
     */
    public void encode(String identifier)
    {
        ChirpJNI.encode_string(chirp_t_ptr, identifier);
    }

    /**
     * Decodes an encoded string into a chirp.
     */
    public void decode(String encoded)
    {
        ChirpJNI.decode_string(chirp_t_ptr, encoded);
    }

    /**
     * Returns a string containing the data of the chirp.
     */
    public String getIdentifier()
    {
        return ChirpJNI.get_identifier(chirp_t_ptr);
    }

    /**
     * Returns an array containing the payload of the chirp.
     */
    public int[] getMessage()
    {
        return ChirpJNI.get_message(chirp_t_ptr);
    }

    /**
     * Returns the duration of the chirp in seconds.
     */
    public float getChirpDurationSeconds()
    {
        // get_chirp_duration takes no pointer, so the value comes from native state rather than
        // from this chirp.
        return ChirpJNI.get_chirp_duration();
    }

    /**
     * Returns the duration of the chirp in milliseconds.
     */
    public long getChirpDurationMillis()
    {
        // Seconds times 1000, truncated toward zero by the cast; for example, 1.2345 s becomes
        // 1234 ms.
        return (long)(ChirpJNI.get_chirp_duration() * 1000);
    }

    /**
     * Returns a bool expressing whether or not decoding the ChirpT's buffer was successful.
     */
    public boolean getDecodeSuccess()
    {
        return ChirpJNI.get_decode_success(chirp_t_ptr);
    }

    /*
     * ~~~~ Overrides ~~~~
     */

    @Override
    public String toString()
    {
        return getIdentifier();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChirpT chirpT = (ChirpT) o;

        // Equality is by identifier, read from native code for both objects, so two wrappers over
        // different pointers can compare equal, and hashCode agrees; one not yet encoded equals
        // only itself.
        return this.getIdentifier() != null && this.getIdentifier().equals(chirpT.getIdentifier());
    }

    @Override
    public int hashCode() {
        // By identifier, as equals is.
        return Objects.hashCode(getIdentifier());
    }
}
