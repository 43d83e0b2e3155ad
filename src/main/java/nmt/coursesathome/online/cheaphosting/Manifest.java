/*
 * Holds the full name of the app's C2D_MESSAGE permission as a constant.
 */
package nmt.coursesathome.online.cheaphosting;

public final class Manifest {
  public final static class permission {
    public final static String C2D_MESSAGE = "nmt.coursesathome.online.cheaphosting.permission.C2D_MESSAGE";
  }
}
