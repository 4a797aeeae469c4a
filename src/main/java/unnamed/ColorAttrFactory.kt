/*
 * Creates and updates ColorAttrNode instances so that their style is ThemeStyles.defaultStyle at
 * call time; equality checks only that the other object is a ColorAttrFactory.
 */
package unnamed

class ColorAttrFactory : NodeElement<ColorAttrNode>() {

    override fun create(): ColorAttrNode =
        ThemeStyles.defaultStyle.let { style ->
            ColorAttrNode().apply { this.style = style }
        }

    override fun update(node: ColorAttrNode) {
        node.style = ThemeStyles.defaultStyle
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other as? ColorAttrFactory)?.let {
            ThemeStyles.defaultStyle == ThemeStyles.defaultStyle
        } == true

    override fun hashCode(): Int = (-1.0f).hashCode()
}
