/*
 * Holds one permission name as a compile-time string constant.
 */
package shared.google.play.services.base;

public final class Manifest
{
	public static final class permission
	{
		/**
		 * Java inlines this value into code that reads it.
		 */
		public static final String C2D_MESSAGE = "com.torbetia.eventsfordestiny.permission.C2D_MESSAGE";
	}
}
