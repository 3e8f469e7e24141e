/*
 * Supplies the group and identifiers that init2 copies into CdssConfig.
 */
package unnamed;

public interface ContextSetter {

    public String getTtid();

    public String getUtdid();

    public boolean isSandbox();

    public String getGroup();
}
