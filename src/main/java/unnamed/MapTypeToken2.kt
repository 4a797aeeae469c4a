package unnamed

/**
 * The generic superclass keeps Map<String?, Any?> readable through reflection.
 */
class MapTypeToken2 : gg6<Map<String?, Any?>>() {

}
