/*
 * Declares an empty class with no fields or methods.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

public class LocationUtils {

}
