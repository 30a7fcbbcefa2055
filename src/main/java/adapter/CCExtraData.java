package adapter;

/**
 * What a list hands every item view besides its data (also imported as listadapter./itemview./
 * d5.CCExtraData): an object of the page, e.g. the page itself; pages subclass it to add a listener.
 */
public class CCExtraData {
    private Object extObject;

    public Object getExtObject() {
        return extObject;
    }

    public void setExtObject(Object extObject) {
        this.extObject = extObject;
    }
}
