package unnamed;

public final class ClickListenerAdapter implements ClickAction {
    public final BaseScreen target;
    public final int kind;

    public ClickListenerAdapter(BaseScreen target, int kind){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick() {
        // Kind 0 requires a ListScreen and pushes a new screen; any other kind requires a
        // CarTemplateFactory and pops its navigator.
        switch(kind){

            case 0:
                ListScreen listScreen = (ListScreen)target;
                listScreen.getNavigator().push(new CarTemplateFactory(listScreen.context, 1));
                return;
            default:
                CarTemplateFactory factory = (CarTemplateFactory)target;
                factory.getNavigator().pop();
                return;
        }

    }
}
