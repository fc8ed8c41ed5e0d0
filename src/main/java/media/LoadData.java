/*
 * An immutable holder for one int data type, set at construction.
 */
package media;

/**
 * What a load fetched: dataType tells the kind of data.
 */
public final class LoadData {
    public final int dataType;

    public LoadData(int dataType) {
        this.dataType = dataType;
    }
}
