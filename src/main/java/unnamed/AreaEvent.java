/*
 * Plain event that carries one area id string in a public mutable field.
 */
package unnamed;

public class AreaEvent {
    public String areaId;

    public AreaEvent(String areaId){
        this.areaId=areaId;
    }
}
