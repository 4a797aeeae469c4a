package unnamed;

import androidx.car.app.Screen;
import androidx.car.app.model.OnClickListener;

public final class ClickListenerAdapter implements OnClickListener {
    public final Screen target;
    public final int kind;

    public ClickListenerAdapter(Screen target, int kind){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick() {
        // Kind 0 requires the car's settings screen (ActivityScreen) and pushes the theme list;
        // any other kind requires a CarTemplateFactory and pops its navigator.
        switch(kind){

            case 0:
                ActivityScreen listScreen = (ActivityScreen)target;
                listScreen.getScreenManager().push(new CarTemplateFactory(listScreen.session, 1));
                return;
            default:
                CarTemplateFactory factory = (CarTemplateFactory)target;
                factory.getScreenManager().pop();
                return;
        }

    }
}
