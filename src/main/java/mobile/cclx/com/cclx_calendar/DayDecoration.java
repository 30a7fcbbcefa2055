package mobile.cclx.com.cclx_calendar;

/**
 * A mark on a day of the calendar. Type 0 marks the day unselectable (drawn as an indicator),
 * 1 is a label below the number and 2 a text above it; style picks how it is drawn. A color or
 * text size of 0 means unset.
 */
public class DayDecoration {

    private int type;
    private int color;
    private int selectedColor;
    private int style;
    private int textSize;
    private String text;

    public DayDecoration(int type, int color) {
        this.type = type;
        this.color = color;
    }

    public DayDecoration(int type, int color, int textSize, String text) {
        this(type, color);
        this.textSize = textSize;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getText() {
        return text;
    }
}
