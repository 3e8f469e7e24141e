/*
 * Wraps one boolean that is fixed at construction and read through getFlag.
 */
package unnamed;

public class BooleanFlagHolder {

    private boolean flag;

    public BooleanFlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return this.flag;
    }

}
