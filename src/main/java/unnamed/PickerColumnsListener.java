/*
 * Callback receiving the selections of three picker columns, one string array per column.
 */
package unnamed;

public interface PickerColumnsListener {
    public void onColumnsSelected(String[] columns1Data, String[] columns2Data, String[] columns3Data);
}
