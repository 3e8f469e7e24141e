package unnamed;

/**
 * Where a node of the transport map sits, in dp from the map's left and top.
 */
public class NodeOffset {
    public int x;
    public int y;

    public NodeOffset(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
