/*
 * Holds a fixed snapshot of an HTTP response's parts behind the sc2 accessors, built in one of two
 * ways and marked by kind. Kind 0 copies the fields of an HttpResponseBuilder. Kind 1 copies
 * another sc2 response but replaces its body with the given bytes and joins its coroutine context
 * with a new job. The payload and holderB fields swap roles between the two kinds, so a() and c()
 * switch on kind to return the right one.
 */
package unnamed;

public final class ContextHolder extends sc2 {
    public final int kind;
    public final CoroutineBody call;
    public final gz0 context;
    public final ProtocolHolder status;
    public final fc2 version;
    public final DispatcherHolder requestTime;
    public final DispatcherHolder holderA;
    public final Object holderB;
    /**
     * Kind 0 keeps the headers here and kind 1 keeps the channel wrapped around the saved bytes.
     */
    public final Object payload;

    public ContextHolder(CoroutineBody call, HttpResponseBuilder data) {
        this.kind = 0;
        this.call = call;
        this.context = data.callContext;
        this.status = data.status;
        this.version = data.version;
        this.requestTime = data.requestTime;
        this.holderA = data.responseTime;
        Object body = data.body;
        ContextElement element;
        // A body that is not a ContextElement is dropped and replaced by the value of
        // ChannelDefaults.empty, so holderB is never null for kind 0.
        if (body instanceof ContextElement) {
            element = (ContextElement) body;
        } else {
            element = null;
        }
        if (element == null) {
            element = (ContextElement) ChannelDefaults.empty.getValue();
        }
        this.holderB = element;
        this.payload = data.headers;
    }

    public ContextHolder(ByteSource2 savedCall, byte[] bytes, sc2 response) {
        this.kind = 1;
        this.call = savedCall;
        // A fresh job from DecoderSupport.newJob() is combined through X with the source
        // response's coroutine context, so this copy does not reuse the source context unchanged.
        JobHandle job = DecoderSupport.newJob();
        this.status = response.f();
        this.version = response.g();
        this.requestTime = response.d();
        this.holderA = response.e();
        this.holderB = response.a();
        this.context = response.getCoroutineContext().X(job);
        // The bytes become the body, replacing the source response's body. The source's a() result
        // is kept in holderB.
        this.payload = ByteChannels.wrap(bytes);
    }

    /**
     * Returns the headers for kind 0 and the source response's a() result for kind 1.
     */
    @Override
    public final e82 a() {
        switch (this.kind) {
            case 0:
                return (HeaderMap) this.payload;
            default:
                return (e82) this.holderB;
        }
    }

    @Override
    public final CoroutineBody b() {
        switch (this.kind) {
            case 0:
                return call;
            default:
                return (ByteSource2) call;
        }
    }

    /**
     * Returns the builder's body element for kind 0 and the channel over the saved bytes for kind
     * 1.
     */
    @Override
    public final ContextElement c() {
        switch (this.kind) {
            case 0:
                return (ContextElement) this.holderB;
            default:
                return (ContextElement) this.payload;
        }
    }

    @Override
    public final DispatcherHolder d() {
        switch (this.kind) {
            case 0:
                return requestTime;
            default:
                return requestTime;
        }
    }

    @Override
    public final DispatcherHolder e() {
        return holderA;
    }

    @Override
    public final ProtocolHolder f() {
        return status;
    }

    @Override
    public final fc2 g() {
        switch (this.kind) {
            case 0:
                return version;
            default:
                return version;
        }
    }

    @Override
    public final gz0 getCoroutineContext() {
        switch (this.kind) {
            case 0:
                return context;
            default:
                return context;
        }
    }
}
