/*
 * Holds the app's custom permission names as string constants under a nested permission class.
 */
package de.zenvevan;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.panorama_berlin.fashionfair.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.panorama_berlin.fashionfair.permission.MAPS_RECEIVE";
  }
}
