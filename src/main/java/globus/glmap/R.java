package globus.glmap;

public final class R {
    
    private R() {
        
    }
    
    public static final class dimen {
        
        private dimen() {
            
        }
        
        public static int one_dp = com.garvobex.GalileoPro.R.dimen.one_dp;
    }
}
