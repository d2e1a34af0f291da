/*
 * Holds a mutable width and height with value equality, a hash built from both fields, and a text
 * form such as 3x5.
 */
package app.grid.core;

public final class GridSize {
    public int width;
    public int height;

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GridSize) {
            GridSize other = (GridSize) o;
            if (this.width == other.width && this.height == other.height) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For example, width 2 and height 3 give 2*32713+3 = 65429; equal sizes always hash alike
        // because equals compares only these two fields.
        return (this.width * 32713) + this.height;
    }

    @Override
    public String toString() {
        return String.valueOf(this.width) + "x" + String.valueOf(this.height);
    }
}
