/*
 * Looks up Camera.Parameters.getSupportedPreviewSizes and Display.getRotation once, in a static
 * initializer, and calls them later through reflection. getRotation asks the activity's window
 * manager for the default display and returns its rotation, or 1 when anything fails.
 * getSupportedPreviewSizes returns the size list, or null when access fails or the call yields
 * null, and rethrows what the target method itself throws.
 */
package org.zenrarex.trivandrumheritage.streetview.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Reflection helpers through which parts of the {@link android.hardware.Camera} and display API are accessed.
 */
public class CameraCompatibility {

	/**
	 * Reflection method to {@link Camera.Parameters} method {@code getSupportedPreviewSizes}.
	 */
    private static Method getSupportedPreviewSizes;	
    
    /**
     * Stays null if the lookup fails. getRotation then hits a NullPointerException, which its
     * catch turns into the default value.
     */
    private static Method mDefaultDisplay_getRotation;
            
    static {
        initCompatibility();
    }

	/**
	 * Both lookups share one try, so if the first throws NoSuchMethodException the second is never
	 * attempted and both fields stay null.
	 */
	private static void initCompatibility() {
        try {

            getSupportedPreviewSizes = Camera.Parameters.class.getMethod("getSupportedPreviewSizes");
            mDefaultDisplay_getRotation = Display.class.getMethod("getRotation");

        } catch (NoSuchMethodException nsme) {
        }
    }
    public static int getRotation(Activity displayActivity)
    {
    	// The fallback 1 equals Surface.ROTATION_90, returned whenever the display or the
    	// reflective call fails.
    	int rotation=1;
	    try {
			Display display = (((WindowManager)displayActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
			Object retVal = mDefaultDisplay_getRotation.invoke(display);
			if (retVal != null) {
				// The boxed Integer from invoke is unboxed into the int result.
				rotation = (Integer) retVal;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return rotation;
    }
    /**
     * Compatibility version of {@link Camera.Parameters#getSupportedPreviewSizes()}, called through reflection.
     */
    @SuppressWarnings("unchecked")
	public static List<Camera.Size> getSupportedPreviewSizes( Camera.Parameters parameters) {
		try
        {
            // If the Method lookup failed, this throws NullPointerException, which neither catch
            // below handles, so it reaches the caller.
            Object retVal = getSupportedPreviewSizes.invoke( parameters );
            if ( retVal != null )
            {
                return (List<Camera.Size>) retVal;
            }
        }
        catch ( InvocationTargetException e )
        {
            // The wrapper is unwrapped so callers see the camera's own exception type. Checked
            // causes are wrapped in a RuntimeException, because this method declares none.
            Throwable cause = e.getCause();
            if ( cause instanceof RuntimeException )
            {
                throw (RuntimeException) cause;
            }
            else if ( cause instanceof Error )
            {
                throw (Error) cause;
            }
            else
            {
                throw new RuntimeException( e );
            }
        }
        catch ( IllegalAccessException e )
        {
            e.printStackTrace();
        }

        // Null is also returned when the reflective call itself returned null, so callers must
        // handle it.
        return null;
	}
}
