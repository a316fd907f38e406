/*
 * Immutable error value made of a message and a numeric code. Two errors are equal only when both
 * the code and the message match, and hashCode combines the same two fields.
 */
package io.chirp.sdk.model;

public class ChirpError {
    final private String message;
    final private int code;

    public  ChirpError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChirpError that = (ChirpError) o;

        if (code != that.code) return false;
        // Null messages are handled, so two errors with the same code and null messages are equal.
        return !(message != null ? !message.equals(that.message) : that.message != null);

    }

    @Override
    public int hashCode() {
        // A null message hashes as 0, so an error with code 7 and no message hashes to 7.
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + code;
        return result;
    }
}
