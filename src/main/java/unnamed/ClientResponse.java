/*
 * Base type for an HTTP response. Subclasses supply the request, body, request and response
 * headers, protocol version and status, and the shared toString labels the response by its request
 * context's name and its version.
 */
package unnamed;

public abstract class ClientResponse
implements ResponseMessage,
CoroutineScopeOwner {
    public abstract RequestRecord getRequest();

    public abstract CoroutineBody getBody();

    public abstract HeaderValues getRequestHeaders();

    public abstract HeaderValues getResponseHeaders();

    public abstract ProtocolVersion getVersion();

    public abstract StatusInfo getStatus();

    @Override
    public final String toString() {
        // Produces text such as "HttpResponse[name, version]"; it reads getRequest().getContext(),
        // so a subclass must return a request before the response is printed.
        StringBuilder stringBuilder = new StringBuilder("HttpResponse[");
        stringBuilder.append(this.getRequest().getContext().getName());
        stringBuilder.append(", ");
        stringBuilder.append(this.getVersion());
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
