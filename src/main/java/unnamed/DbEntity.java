package unnamed;

/**
 * A row of the analytics store: its columns are the subclass's @Column fields, under the table its
 * @TableName gives.
 */
public abstract class DbEntity {
}
