/*
 * Maps one row of the ORMLite table "hear" to a Java object: a database-generated id, a timestamp,
 * a short code and a latitude/longitude pair. The `shortCode` column is read and written through
 * `getIdentifier`/`setIdentifier`, so the Java-side name and the column name differ. `equals` and
 * `hashCode` both cover all five fields, so two instances with the same id but different values
 * are not equal.
 */
package io.chirp.sdk.boundary.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "hear")
public class Hear {

    /**
     * `generatedId` lets ORMLite fill this from the database on insert, while the five-argument
     * constructor can also set it directly.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private long timestamp;

    @DatabaseField
    private String shortCode;

    /**
     * Objects built with the no-argument constructor keep -1 here until `setLat` or a row value
     * replaces it; the same holds for `lon`.
     */
    @DatabaseField
    private double lat = -1;

    @DatabaseField
    private double lon = -1;

    /**
     * ORMLite builds rows read from the table through this no-argument constructor before filling
     * the fields.
     */
    public Hear() {}

    public Hear(long id, long timestamp, String identifier, double lat, double lon) {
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

        Hear hear = (Hear) o;

        if (id != hear.id) return false;
        // `Double.compare` treats NaN as equal to NaN and 0.0 as different from -0.0, which
        // matches the `doubleToLongBits` values used in `hashCode`.
        if (Double.compare(hear.lat, lat) != 0) return false;
        if (Double.compare(hear.lon, lon) != 0) return false;
        if (timestamp != hear.timestamp) return false;
        if (shortCode != null ? !shortCode.equals(hear.shortCode) : hear.shortCode != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, so id 1 gives 1 and
        // id 2^32 also gives 1.
        result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (shortCode != null ? shortCode.hashCode() : 0);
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
