/*
 * Maps one row of the ORMLite table "say" with the same five columns and the same shape as the
 * "hear" entity: a generated id, a timestamp, a short code and latitude/longitude. The short code
 * is reached through `getIdentifier`/`setIdentifier`. `equals` and `hashCode` cover every field,
 * so instances compare by value, not by id alone.
 */
package io.chirp.sdk.boundary.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "say")
public class Say {

    /**
     * ORMLite assigns this on insert because of `generatedId`; the full constructor may also set
     * it by hand.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private long timestamp;

    @DatabaseField
    private String shortCode;

    /**
     * Stays -1 for instances made with the empty constructor until set; the same holds for `lon`
     * below.
     */
    @DatabaseField
    private double lat = -1;

    @DatabaseField
    private double lon = -1;

    /**
     * No-argument constructor that ORMLite calls when it turns a table row into an object.
     */
    public Say() {}

    public Say(long id, long timestamp, String identifier, double lat, double lon) {
        this.id = id;
        this.timestamp = timestamp;
        this.shortCode = identifier;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Say say = (Say) o;

        if (id != say.id) return false;
        // `Double.compare` makes NaN match NaN and keeps 0.0 apart from -0.0, in line with
        // `doubleToLongBits` in `hashCode`.
        if (Double.compare(say.lat, lat) != 0) return false;
        if (Double.compare(say.lon, lon) != 0) return false;
        if (timestamp != say.timestamp) return false;

        if (shortCode != null ? !shortCode.equals(say.shortCode) : say.shortCode != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (shortCode != null ? shortCode.hashCode() : 0);
        // Hashes each double through its raw bit pattern, folded to 32 bits the same way as the
        // long fields.
        temp = Double.doubleToLongBits(lat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lon);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getIdentifier() {
        return shortCode;
    }

    public void setIdentifier(String identifier) {
        this.shortCode = identifier;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
