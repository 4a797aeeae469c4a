/*
 * Declares an Android Application subclass that adds no behavior of its own.
 */
package com.garvobex.galileo;

import android.app.Application;

public class GalileoAppBase extends Application {
}
