/*
 * Pairs a language tag, normalized on construction, with a string value, and bases equality,
 * hashing and the text form on both.
 */
package unnamed;

import java.util.Objects;

public final class LocalizedString {
  public final String language;

  public final String value;

  static {
    Constants.validate(0);
    Constants.validate(1);
  }

  public LocalizedString(String language, String value) {
    // Normalizing here makes equal languages written differently compare and hash alike.
    this.language = Constants.normalize(language);
    this.value = value;
  }

  public final boolean equals(Object obj) {
    boolean equal;
    if (this == obj) {
      equal = true;
    } else if (obj == null || LocalizedString.class != obj.getClass()) {
      equal = false;
    } else {
      LocalizedString localizedString = (LocalizedString) obj;
      equal = Objects.equals(this.language, localizedString.language) && Objects.equals(this.value, localizedString.value);
    }
    return equal;
  }

  public final int hashCode() {
    // value must be non-null or hashing throws; a null language hashes as 0.
    int result = this.value.hashCode() * 31;
    String str = this.language;
    return result + (str != null ? str.hashCode() : 0);
  }

  public final String toString() {
    StringBuilder sb = new StringBuilder("{ lang=");
    sb.append(this.language).append(", '");
    return MenuItemFactory.finish(sb, this.value, "' }");
  }
}
