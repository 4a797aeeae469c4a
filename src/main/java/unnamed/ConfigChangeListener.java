package unnamed;

public final class ConfigChangeListener implements ValueConsumer {
    public final int kind;
    public final HostActivity owner;

    public ConfigChangeListener(HostActivity hostActivity, int i) {
        this.kind = i;
        this.owner = hostActivity;
    }

    @Override
    public final void accept(Object obj) {
        // Both kinds refresh the controller state the same way; the kind only picks the branch.
        switch (this.kind) {
            case 0:
                this.owner.controller.refreshState();
                return;
            default:
                this.owner.controller.refreshState();
                return;
        }
    }
}
