/*
 * Adds a configured set of extra headers to outgoing requests whose host matches the host of a
 * configured base URL. The constructor parses baseUrl once and copies the configured headers into
 * a map. convert compares each request's host with that host. On a match, it copies in every extra
 * header the request lacks, except names in skippedHeaders. A header the builder rejects is logged
 * and dropped, and the request still goes ahead.
 */
package unnamed;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public final class RequestHeaderInterceptor implements Converter2 {
    // headers that the extra headers never override
    public static final Set<String> skippedHeaders = ArrayUtils.toSet(new String[]{"content-type", "user-agent", "accept-encoding", "content-encoding"});
    public final String baseHost;
    public final Map<String, String> extraHeaders;
    public final StyledItem originalRequest;

    public RequestHeaderInterceptor(StyledItem applicationRecord) {
        this.originalRequest = applicationRecord;
        String baseUrl = applicationRecord.baseUrl;
        ParsedUrl url = null;
        try {
            ParsedUrlBuilder builder = new ParsedUrlBuilder();
            builder.parse(null, baseUrl);
            url = builder.build();
        } catch (IllegalArgumentException unused) {
        }
        // baseHost is null when parsing the base URL threw IllegalArgumentException.
        this.baseHost = url != null ? url.host : null;
        this.extraHeaders = MapUtils.toMap(this.originalRequest.headers);
    }

    @Override
    public final ServerResponse convert(RequestChain chain) {
        OutgoingRequest request = chain.request;
        Map<String, String> map = this.extraHeaders;
        // only requests to the configured host get the extra headers
        if (map.isEmpty() || !ObjectUtils.areEqual(((ParsedUrl) request.url).host, this.baseHost)) {
            return chain.proceed(request);
        }
        MoveMapViews builder = request.newBuilder();
        for (Map.Entry entry : map.entrySet()) {
            String name = (String) entry.getKey();
            String value = (String) entry.getValue();
            // Lowercasing with Locale.ROOT makes the skip check case-insensitive and independent
            // of the device locale, so "User-Agent" becomes "user-agent" and is skipped.
            String lowerCase = name.toLowerCase(Locale.ROOT);
            // A header already on the request wins. For example, if both the request and the map
            // carry "Authorization", the request's value is kept.
            if (!skippedHeaders.contains(lowerCase) && ((HeaderList) request.headers).get(name) == null) {
                try {
                    builder.addHeader(name, value);
                } catch (IllegalArgumentException e) {
                    // Logs a message of the form "Dropping invalid request header 'Name': "
                    // followed by the exception's message.
                    this.originalRequest.logger.log(MenuItemFactory.builderOf("Dropping invalid request header '", name, "': ").append(e.getMessage()).toString());
                }
                Unit unit = Unit.INSTANCE;
            }
        }
        // The rebuilt request proceeds even when every extra header was skipped or dropped.
        return chain.proceed(builder.build());
    }
}
