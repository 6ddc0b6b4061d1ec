/*
 * A mutable holder of four public int fields, each also reachable through a getter and setter. A
 * field stays 0 until it is set. Bounds defines no equals, so lists of it compare instances by
 * identity.
 */
package app.model;

public class Bounds {
    public int top;
    public int right;
    public int bottom;
    public int left;

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setRight(int right) {
        this.right = right;
    }
}
