/*
 * Holds one grid cell: its row and column, its rectangle, and links to up to four neighbours. The
 * setters assign each link one way, without linking back, and compareCell orders cells by column
 * and then row.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * Node of a grid, linked to its neighbours.
 */
public class GridNode implements Comparable {

    private static final String TAG = GridNode.class.getSimpleName();

    public int row;

    public int column;

    public float x;

    public float y;

    public float width;

    public float height;

    /**
     * Static, so one value is shared by every node.
     */
    public static float originX, originY;

    /** 标记位，用于标记是否被访问过 */
    public boolean visited;

    /** 指向左边的邻居 */
    GridNode left;

    /** 指向右边的邻居 */
    GridNode right;

    /** 指向上面的邻居 */
    GridNode top;

    /** 指向下方的邻居 */
    GridNode bottom;

    @Override
    public int compareTo(Object other) {
        return compareCell((GridNode) other);
    }

    /**
     * Fills x, y, width and height only from an array of exactly four values; otherwise they stay
     * 0. Row and column are not set here.
     */
    public GridNode(float[] bounds) {
        if (bounds != null && bounds.length == 4) {
            this.x = bounds[0];
            this.y = bounds[1];
            this.width = bounds[2];
            this.height = bounds[3];
        }
    }

    public void setRight(GridNode right) {
        this.right = right;
    }

    public void setLeft(GridNode left) {
        this.left = left;
    }

    public void setTop(GridNode top) {
        this.top = top;
    }

    public void setBottom(GridNode bottom) {
        this.bottom = bottom;
    }

    @Override
    public String toString() {
        return "{" +
                "[" + row + "," + column + "]" +
                "x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                ", mLeft=" + (left != null) +
                ", mRight=" + (right != null) +
                ", mTop=" + (top != null) +
                ", mBottom=" + (bottom != null) +
                '}';
    }

    /**
     * Returns -1 for an earlier column, or for the same column and an earlier row, 0 for the same
     * cell, and 1 otherwise. e.g. row 2, column 1 against row 0, column 3 gives -1.
     */
    public int compareCell(@NonNull GridNode cell) {
        int flag = 1;

        // 行差
        int diffRow = row - cell.row;

        // 列差，先按列比较，列相同时再按行比较
        int diffCol = column - cell.column;

        // 是这个cell在前？
        if (diffCol <= 0)
        {
            if (diffCol < 0)
            {
                flag = -1; // 是的, 小于0
            }
            else
            {
                // 是不是在前一行呢?
                if (diffRow <= 0)
                {
                    if (diffRow < 0)
                    {
                        flag = -1; // 是的, 小于0
                    }
                    else
                    {
                        flag = 0;
                    }
                }
            }
        }

        return flag;
    }

}
