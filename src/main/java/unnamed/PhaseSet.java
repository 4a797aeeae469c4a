/*
 * Builds a fixed, ordered list of Phase constants chosen by kind and passes it to the FlagEnum
 * superclass. Kinds 1, 2 and 3 each get five phases, and every other kind gets three. All phases
 * are static singletons created in the static initializer. isDevelopmentMode returns the stored
 * flag whatever the kind.
 */
package unnamed;

public final class PhaseSet extends FlagEnum {
/**
 * Several constants share a display name ("Before", "State", "After", "Transform", "Receive") but
 * are separate instances, so only identity tells, for example, BEFORE_PHASE from BEFORE_PHASE_2.
 */
public static final Phase AFTER_PHASE;
public static final Phase AFTER_PHASE_2;
public static final Phase BEFORE_PHASE;
public static final Phase BEFORE_PHASE_2;
public static final Phase BEFORE_TRANSFORM_PHASE;
public static final Phase ENGINE_PHASE;
public static final Phase MONITORING_PHASE;
public static final Phase PARSE_PHASE;
public static final Phase RECEIVE_PHASE;
public static final Phase RECEIVE_PHASE_2;
public static final Phase RENDER_PHASE;
public static final Phase SEND_PHASE;
public static final Phase STATE_PHASE;
public static final Phase STATE_PHASE_2;
public static final Phase STATE_PHASE_3;
public static final Phase STATE_TRANSFORM_PHASE;
public static final Phase TRANSFORM_PHASE;
public static final Phase TRANSFORM_PHASE_2;
    public final boolean developmentMode;
    public final int kind;

    public PhaseSet(int kind, boolean developmentMode){
        // loadPhases is static and runs before this instance's fields are assigned, so it may read
        // only the static constants, which the static initializer has already set.
        super(loadPhases(kind));
        this.kind = kind;
        this.developmentMode = developmentMode;
    }

    private static Phase[] loadPhases(int kind) {

        // These defaults are used only partly: case 1 overwrites both, case 2 uses neither, case 3
        // keeps first, and the default branch keeps last.
        Phase last = AFTER_PHASE;
        Phase first = BEFORE_PHASE_2;
        switch (kind) {
            case 1: {
                Phase penultimate = RENDER_PHASE;
                last = SEND_PHASE;
                first = BEFORE_TRANSFORM_PHASE;
                return new Phase[]{first, STATE_TRANSFORM_PHASE, TRANSFORM_PHASE, penultimate, last};
            }
            case 2: {
                Phase penultimate = STATE_PHASE_2;
                last = AFTER_PHASE_2;
                return new Phase[]{RECEIVE_PHASE, PARSE_PHASE, TRANSFORM_PHASE_2, penultimate, last};
            }
            case 3: {
                Phase penultimate = ENGINE_PHASE;
                last = RECEIVE_PHASE_2;
                // Kind 3 yields [BEFORE_PHASE_2, STATE_PHASE_3, MONITORING_PHASE, ENGINE_PHASE,
                // RECEIVE_PHASE_2].
                return new Phase[]{first, STATE_PHASE_3, MONITORING_PHASE, penultimate, last};
            }
            default: {
                // Kind 0 and any unlisted kind, negative ones included, yield [BEFORE_PHASE,
                // STATE_PHASE, AFTER_PHASE].
                Phase penultimate = STATE_PHASE;
                return new Phase[]{BEFORE_PHASE, penultimate, last};
            }
        }
    }

    @Override
    public final boolean isDevelopmentMode() {
        // Every branch returns the same field, so kind has no effect on the result.
        switch (this.kind) {
            case 0: {
                return this.developmentMode;
            }
            case 1: {
                return this.developmentMode;
            }
            case 2: {
                return this.developmentMode;
            }
            default: {
                return this.developmentMode;
            }
        }
    }

    static {
        // All constants are created with the same first and third arguments; only the name
        // differs.
        BEFORE_PHASE = new Phase(3, "Before", false);
        STATE_PHASE = new Phase(3, "State", false);
        AFTER_PHASE = new Phase(3, "After", false);
        BEFORE_TRANSFORM_PHASE = new Phase(3, "Before", false);
        STATE_TRANSFORM_PHASE = new Phase(3, "State", false);
        TRANSFORM_PHASE = new Phase(3, "Transform", false);
        RENDER_PHASE = new Phase(3, "Render", false);
        SEND_PHASE = new Phase(3, "Send", false);
        RECEIVE_PHASE = new Phase(3, "Receive", false);
        PARSE_PHASE = new Phase(3, "Parse", false);
        TRANSFORM_PHASE_2 = new Phase(3, "Transform", false);
        STATE_PHASE_2 = new Phase(3, "State", false);
        AFTER_PHASE_2 = new Phase(3, "After", false);
        BEFORE_PHASE_2 = new Phase(3, "Before", false);
        STATE_PHASE_3 = new Phase(3, "State", false);
        MONITORING_PHASE = new Phase(3, "Monitoring", false);
        ENGINE_PHASE = new Phase(3, "Engine", false);
        RECEIVE_PHASE_2 = new Phase(3, "Receive", false);
    }

}
