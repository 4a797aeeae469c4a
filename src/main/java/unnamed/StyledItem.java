/*
 * Mutable item that adds selection, hover, focus, press and disabled flags, a color set and a text
 * style to BaseItem.
 */
package unnamed;

public final class StyledItem extends BaseItem {
    public boolean isSelected;
    public boolean isHovered;
    public boolean isFocused;
    public ColorSet colors;
    public boolean isPressed;
    public boolean isDisabled;
    public TextStyle2 textStyle;

    public StyledItem(String id, LambdaFactory render) {
        super(id, render);
    }
}
