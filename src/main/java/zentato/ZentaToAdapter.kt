/*
 * Holds the given tracker and creates one adapter when an instance is constructed.
 */
package zentato

import androidx.window.java.core.a_2
import androidx.window.layout.f_2
import androidx.window.layout.h_2

class ZentaToAdapter(val tracker: h_2) : f_2 {

    val consumerAdapter = a_2()

}
