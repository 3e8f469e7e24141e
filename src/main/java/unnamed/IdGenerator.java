/*
 * Hands out sequential int ids from zero under a class-wide lock, wrapping back to zero before
 * Integer.MAX_VALUE is reached.
 */
package unnamed;

/**
 * id generator
 */
public class IdGenerator {
    private static int id = 0;

    public synchronized static int nextId(){
        if(id >= Integer.MAX_VALUE){
            id = 0;
        }
        return id++;
    }
}
