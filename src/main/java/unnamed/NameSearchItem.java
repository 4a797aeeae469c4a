package unnamed;

import java.util.HashMap;

/**
 * A named place from the search hints, searched as a whole phrase; tags carry the place's
 * category tags, name ("n"), address names ("an") and "type" ("road" for roads).
 */
public final class NameSearchItem extends QueryPart {
    public HashMap<String, Object> tags;

    public NameSearchItem(String name) {
        super(name);
    }
}
