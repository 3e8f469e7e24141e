/*
 * Maps one row of the timestamp_config table, pairing a namespace with its timestamp, both kept as
 * strings.
 */
package unnamed;

import com.alibaba.analytics.core.db.annotation.Column;
import com.alibaba.analytics.core.db.annotation.TableName;

@TableName("timestamp_config")
public class TimestampConfig extends DbEntity {
    @Column("namespace")
    public String namespace;
    @Column("timestamp")
    public String timestamp;

    /**
     * Leaves both fields null until they are assigned.
     */
    public TimestampConfig() {
    }

    public TimestampConfig(String namespace, String timestamp) {
        this.namespace = namespace;
        this.timestamp = timestamp;
    }
}
