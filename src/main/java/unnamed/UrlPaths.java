package unnamed;

/** Joins an address and path parts with single slashes between them; empty or null parts are skipped. */
public final class UrlPaths {
    private UrlPaths() {
    }

    public static String join(String base, String... parts) {
        StringBuilder url = new StringBuilder(base);
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            while (url.length() > 0 && url.charAt(url.length() - 1) == '/') {
                url.setLength(url.length() - 1);
            }
            int start = 0;
            while (start < part.length() && part.charAt(start) == '/') {
                start++;
            }
            url.append('/').append(part, start, part.length());
        }
        return url.toString();
    }
}
