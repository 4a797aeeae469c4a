/*
 * Declares five callbacks that share index, gn3 and rm3 parameters; all but d add a ga3.
 */
package unnamed;

import java.io.IOException;

public interface nn3 {

    void E(int index, gn3 id, ga3 info, rm3 data, int count);

    void d(int index, gn3 id, rm3 data);

    void h(int index, gn3 id, ga3 info, rm3 data);

    void k(int index, gn3 id, ga3 info, rm3 data);

    void m(int index, gn3 id, ga3 info, rm3 data, IOException error, boolean flag);

}
