/*
 * A Function1 that runs one action on its stored string, chosen by classId. One case parses the
 * argument as coordinates and saves the parsed result together with the stored string. Several
 * cases write the string, and sometimes the int 5, to an ObserverCallback. Two cases create or
 * clear a folder in the given MutableRealm.
 */
package unnamed;

import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;

import io.realm.kotlin.MutableRealm;

import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MutationAction implements Function1 {
	public final int classId;
	public final String value;

    public MutationAction(String str, int i) {
		this.classId = i;
		this.value = str;
    }

	@Override
	public final Object invoke(Object obj) {
		String tmp = this.value;
		switch (this.classId) {
			case 0:
				String input = (String) obj;
				Pattern pattern = CoordinateResult.pattern;
				// NaN is passed as the second argument. When parse returns null nothing is
				// written, but Unit is still returned.
				CoordinateResult parseResult = CoordinateParser.parse(input, Double.NaN);
				if (parseResult != null) {
					DbHelper.withRealm(new LambdaSwitch(tmp, parseResult, 10));
				}
				return Unit.INSTANCE;
			// case 1 (a folder shown on the map) moved to FolderShowWrite.
			case 2:
				// Cases 2 and 3 do the same thing: store the string, then the int 5.
				PropertySetters.putString((ObserverCallback) obj, tmp);
				PropertySetters.putInt((ObserverCallback) obj, 5);
				return Unit.INSTANCE;
			case 3:
				PropertySetters.putString((ObserverCallback) obj, tmp);
				PropertySetters.putInt((ObserverCallback) obj, 5);
				return Unit.INSTANCE;
			// case 4 (the recorded track out of its folder) moved to TrackFolderReset.
			case 5:
				// Cases 5 and 6 return the companion call's result instead of Unit.
				return ModelFolder.Companion.createWithUUID(tmp, (MutableRealm) obj);
			case 6:
				return ModelFolder.Companion.clearParentFolder(tmp, (MutableRealm) obj);
			case 7:
				PropertySetters.putString((ObserverCallback) obj, tmp);
				return Unit.INSTANCE;
			default:
				ObserverCallback callback = (ObserverCallback) obj;
				PropertyRef[] properties = PropertySetters.properties;
				// Any id without its own case, including 1 and 4, ends here and sets the string
				// under stringKey directly.
				callback.set(PropertyKeys.stringKey, tmp);
				return Unit.INSTANCE;
		}
	}
}
